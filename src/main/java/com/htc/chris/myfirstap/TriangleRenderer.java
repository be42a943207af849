package com.htc.chris.myfirstap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import com.htc.chris.candyrain.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class TriangleRenderer implements GLSurfaceView.Renderer
{
	private static final String LOG_TAG = "TriangleRenderer";
	private boolean mTranslucentBackground;
	private Triangle mTriangle;
	private Skybox mSkybox;
	private Sparkle mSparkle;
	
	private XYZ lookAtCenter;
	
	private long mTimeInMS;
	
	private Bitmap mBitmap;
	
	public static final XYZ mGravity = new XYZ(0.000f,-0.98f,0.000f);  //gravity vector
	
	public TriangleRenderer(boolean useTranslucentBackground, Context context) 
	{
		Log.i(LOG_TAG, "-Constructor");
		
        mTranslucentBackground = useTranslucentBackground;
        
        lookAtCenter = new XYZ(0.0f,0.0f,0.0f);
        
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.grass);
       
        mTriangle = new Triangle();

        mSkybox = new Skybox();
        mSparkle = new Sparkle();
        
        mTimeInMS = System.currentTimeMillis();
        
    }
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Milliseconds since the previous frame, or since construction on the first frame. Time
		// passing between these two calls is counted by neither frame.
		long elapsedTime = System.currentTimeMillis() - mTimeInMS;
		mTimeInMS = System.currentTimeMillis();
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		gl.glLoadIdentity();
		
		// The eye sits at z=5 and looks at lookAtCenter with +y as up.
		GLU.gluLookAt(gl, 0.0f, 0.0f, 5.0f,lookAtCenter._x, lookAtCenter._y,lookAtCenter._z,0.0f,1.f,0.0f);
		
		// Sparkle receives the frame delta in milliseconds.
		mSparkle.update(gl, elapsedTime);
	}
	
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0,0,width,height);
		
		/*
		 * set our projection matrix, this part is a bit opaquest to me.
		 * we're going to set a frustum which will define our world
		 */
		
		float ratio = (float)width/height;
		// The ratio keeps pixels square: 800x480 gives 1.667, so x spans -1.667..1.667 while y
		// spans -1..1. A height of 0 would give an infinite ratio.
		gl.glMatrixMode(GL10.GL_PROJECTION);	//We want to affect the projection matrix
		gl.glLoadIdentity();					//gets our projection matrix in the default state (Identity)
		// Geometry nearer than 1 or farther than 200 from the eye is clipped.
		gl.glFrustumf(-ratio, ratio, -1, 1, 1, 200);	//calculates the projection matrix of our frustum
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		//Disable dithering since we're working with high color.
		gl.glDisable(GL10.GL_DITHER);
		
		
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		
		if (mTranslucentBackground)
		{
			// Alpha 0 lets the surface behind show through.
			gl.glClearColor(0.5f,0.5f,0.5f,0);
		}
		else
		{
			gl.glClearColor(1.0f,1.0f,1.0f,1);
		}
		
		gl.glDisable(GL10.GL_LIGHTING);
		
		// With culling off, the clockwise front face set in Triangle does not hide any triangle.
		gl.glDisable(GL10.GL_CULL_FACE);
		
		gl.glDisable(GL10.GL_DEPTH_BUFFER_BIT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
		
	}
	
}
