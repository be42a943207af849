/*
 * Static 3x3 float matrix helpers used by Explosion's randRotate; each returns a newly allocated
 * result.
 */
package com.htc.chris.myfirstap;

public class Matrix3D {
	public static XYZ floatVecMatrixMultiply3D(XYZ vec, float[][] matrix) {

		float x = matrix[0][0]*vec._x + matrix[0][1]*vec._y + matrix[0][2]*vec._z;
		float y = matrix[1][0]*vec._x + matrix[1][1]*vec._y + matrix[1][2]*vec._z;
		float z = matrix[2][0]*vec._x + matrix[2][1]*vec._y + matrix[2][2]*vec._z;

		return new XYZ(x, y, z);
	}

	/**
	 * Row-by-column product matA times matB; both arguments must be at least 3x3.
	 */
	public static float[][] floatMatrixMultiply3D(float[][] matA, float[][] matB) {
		float[][] new_mat = new float[3][3];

		for (int i=0; i<3; ++i) {
			for (int j=0; j<3; ++j) {
				new_mat[i][j] = matA[i][0]*matB[0][j] +
						matA[i][1]*matB[1][j] +
						matA[i][2]*matB[2][j];
			}
		}

		return new_mat;
	}
}
