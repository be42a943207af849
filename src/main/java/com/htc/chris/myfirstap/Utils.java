package com.htc.chris.myfirstap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static helpers shared by the renderer and the objects it draws.
 */
class Utils {

	public static Bitmap getTextureFromBitmapResource(Context context, int resourceId) {
		return BitmapFactory.decodeResource(context.getResources(), resourceId);
	}

	/**
	 * Resets the model-view to the renderer's camera: the eye at (0,30,50) looks at (0,30,0)
	 * with +y as up. Every caller adds its own translation after this.
	 */
	public static void setupLookAt(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, 0.0f, 30.0f, 50.0f, 0.0f, 30.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	}

	public static void setXYZ(float[] vector, int offset, float x, float y, float z) {
		vector[offset] = x;
		vector[offset + 1] = y;
		vector[offset + 2] = z;
	}

	public static void setXY(float[] vector, int offset, float x, float y) {
		vector[offset] = x;
		vector[offset + 1] = y;
	}
}
