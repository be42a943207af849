/*
 * Simulates a burst of cube particles from one point. InitExplosion must run first (the full
 * constructor calls it); it scales the range and lifetime and gives each cube a velocity on a
 * circle, tilted by random angles through randRotate. Each update then ages the burst and moves
 * and draws every cube, until the age reaches the lifetime.
 */
package com.htc.chris.myfirstap;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Explosion {
	private int nNumParticles;
	private float fExplosionRange;
	/**
	 * Static, so every instance shares the depth passed by the latest InitExplosion call.
	 */
	private static int ColorDepth;

	private float []fColor;
	private XYZ mPos;
	private long mAge, mLifeLong;
	private float  mAngle;
	private boolean mAlive;

	private Cube[] mCubes;
	private Random mRandom;

	private double alpha, beta, delta;

	public Explosion()
	{
	}

 	public Explosion(XYZ pos, int num_particles, float explosionRange, long lifeLong, float[] color, int depth)
	{
		InitExplosion(pos, num_particles, explosionRange, lifeLong, color, depth);
	}

	public void InitExplosion(XYZ pos, int num_particles, float explosionRange, long lifeLong, float[] color, int depth)
	{
		int i;
		nNumParticles = num_particles;
		fExplosionRange = explosionRange;
		ColorDepth = depth;
		mAngle = 0.0f;
		mLifeLong = lifeLong;		
		mAge = 0;
		mAlive = true;
		
		
		// Range is scaled down by 10 and lifetime up by 10: an explosionRange of 20 gives a
		// particle speed of 2, and a lifeLong of 300 gives 3000 units of age.
		fExplosionRange = fExplosionRange*0.1f;
		mLifeLong = mLifeLong*10;
		// Initialize color components.
		fColor = new float[ColorDepth];
		for(i=0; i<ColorDepth; i++) {
			fColor[i] = color[i];
		}
		
		mPos = new XYZ(pos);
		
		
		mCubes = new Cube[num_particles];

		for(i=0; i<num_particles; i++) {
			mCubes[i] = new Cube();
			mCubes[i].setColor(color);
		}

		mRandom = new Random();
		
		alpha = mRandom.nextDouble()*Math.PI*2;
		beta = mRandom.nextDouble()*Math.PI*2;
		delta = mRandom.nextDouble()*Math.PI*2;
		
		// Angle step between particles: with 4 particles theta is pi/2, so particle 1 starts with
		// velocity (0, speed, 0) before rotation; with 0 particles theta is infinite but no loop
		// uses it.
		double theta = 2*Math.PI/num_particles;

		// Spread the particles evenly on a circle, then rotate the circle randomly.
		for(i=0; i<num_particles; i++) {
			mCubes[i].mPos.setValue(pos);
			XYZ oriVelocity = new XYZ((float)Math.cos(i*theta)*fExplosionRange,
					(float)Math.sin(i*theta)*fExplosionRange,
					0);
			mCubes[i].mVelocity.setValue(this.randRotate(oriVelocity));
		}
	}

	/**
	 * Multiplies vel by the product of the X rotation by alpha and the Y rotation by beta,
	 * returning a new vector; all particles of one burst share these angles.
	 */
	private XYZ randRotate(XYZ vel) {
		float[][] rot_x = {
				{1, 0, 0},
				{0, (float)Math.cos(alpha), -1*(float)Math.sin(alpha)},
				{0, (float)Math.sin(alpha), (float)Math.cos(alpha)}
		};

		float[][] rot_y = {
				{(float)Math.cos(beta), 0, (float)Math.sin(beta)},
				{0, 1, 0},
				{-1*(float)Math.sin(beta), 0, (float)Math.cos(beta)}
		};

		float[][] rot_z = {
				{(float)Math.cos(delta), -1*(float)Math.sin(delta), 0},
				{(float)Math.sin(delta), (float)Math.cos(delta), 0},
				{0, 0, 1}
		};

		float[][] rotTmp = Matrix3D.floatMatrixMultiply3D(rot_x, rot_y);
		return Matrix3D.floatVecMatrixMultiply3D(vel, rotTmp);
	}

	private XYZ floatVecMatrixMultiply3D(XYZ vec, float[][] matrix) {

		float x = matrix[0][0]*vec._x + matrix[0][1]*vec._y + matrix[0][2]*vec._z;
		float y = matrix[1][0]*vec._x + matrix[1][1]*vec._y + matrix[1][2]*vec._z;
		float z = matrix[2][0]*vec._x + matrix[2][1]*vec._y + matrix[2][2]*vec._z;

		return new XYZ(x, y, z);
	}

	private float[][] floatMatrixMultiply3D(float[][] matA, float[][] matB) {
		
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
	
	public boolean update(GL10 gl, long elapsedTime) {		
		mAge += elapsedTime;
		if(mAge >= mLifeLong) {
			mAlive = false;
		}
		
		else {
			for(int i=0; i<nNumParticles; i++) {
				XYZ velocityCube = mCubes[i].mVelocity.getValue();
				// Velocity is applied per 1000 units of elapsedTime: an elapsedTime of 50 moves a
				// cube by 0.05 of its velocity.
				float pos_x_updated = mCubes[i].mPos._x + velocityCube._x*elapsedTime/1000.0f;
				float pos_y_updated = mCubes[i].mPos._y + velocityCube._y*elapsedTime/1000.0f;
				float pos_z_updated = mCubes[i].mPos._z + velocityCube._z*elapsedTime/1000.0f;
				
				mCubes[i].mPos.setValue(pos_x_updated, pos_y_updated, pos_z_updated);
			
				Utils.setupLookAt(gl);
				gl.glTranslatef(mCubes[i].mPos._x, mCubes[i].mPos._y, mCubes[i].mPos._z);
				// mAngle grows by 0.6 per cube per frame, so more particles spin faster; the X
				// rotation uses a quarter of that angle.
				mAngle += 0.6f;
				gl.glRotatef(mAngle, 0.0f, 0.0f, 1.0f);
				gl.glRotatef(mAngle*.25f, 1, 0, 0);

				mCubes[i].draw(gl);
				
			}
			return true;
		}
		return false;
	}
	
	public boolean isAlive()
	{
		return mAlive;
	}
	


 }
