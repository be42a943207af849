/*
 * Animates nine cubes that are launched from three points, fly along a ballistic path under a
 * fixed gravity step, leave sparkles and burst into an explosion when their three-second life
 * ends, all drawn over a textured sphere whose turning speed is set by mRotateRatio. The
 * constructor loads the bitmap and builds the cubes, onSurfaceCreated turns that bitmap into the
 * sphere texture, and each onDrawFrame advances every object by the milliseconds since the
 * previous frame. mRotateRatio is static and public so the touch view can change it, while
 * onDrawFrame eases it back toward plus or minus one.
 */
package com.htc.chris.myfirstap;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.htc.chris.candyrain.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders flying cubes with sparkles and explosions
 * in front of a textured, rotating sphere.
 */
class CubeRenderer implements GLSurfaceView.Renderer {
	private static final String LOG_TAG = "CubeRenderer";
    
    private Triangle mTriangle;
    
    private Cube[] mCubes;
    private static final boolean enableLights = false;
    private static float[] matAmbient;
    private static float[] matDiffuse;
    private static float[] lightAmbient;
	private static float[] lightDiffuse;
	private static float[] lightPos;

	/**
	 * Fixed at nine; initCubeRenderer splits it into thirds by integer division (9/3 = 3, 18/3 =
	 * 6), and the explosion ring has the same length.
	 */
	private static int numCubes = 9;
    
    private static final boolean enableSkyBox = false;
    private Skybox mSkybox;
    private Bitmap mBitmapSky;
    private Bitmap mBitmapGrass;
    private static final boolean enableSphere = true;
    private Sphere mSphere;
    private static boolean enableExplosion = true;
    /**
     * Ring of explosions with one slot per cube; nNumExplosion is the next slot to fill and wraps
     * to 0 once it reaches numCubes, so the oldest explosion is overwritten.
     */
    private Explosion[] mExplosions;
    private int nNumExplosion;
    /**
     * The sign picks the sphere's turning direction and the magnitude its speed; the fling handler
     * keeps it within -30 to 30.
     */
    public static float mRotateRatio;
    private long mTimeInMS;
    private long mExplosionTimeInMS;
    public static XYZ   mGravity;
    /**
     * Grows by 1.2 for every cube drawn, so with nine cubes by 10.8 per frame; it drives the cube
     * spin and, scaled by 0.025, the sphere.
     */
    private float mAngle;    
    private int[] mTexIndex;
    
    private static boolean enableSparkles = true;
    
    private boolean mTranslucentBackground;
    
    // Debugging
    private int mFramecount;
    private long mFPScounter;
	private XYZ lookAtCenter;
	private XYZ lookAtPos;
    
    public CubeRenderer(boolean useTranslucentBackground, Context context) {
        mTranslucentBackground = useTranslucentBackground;
        lookAtCenter = new XYZ(0.0f, 30.0f, 0.0f);
        lookAtPos = new XYZ(0.0f, 30.0f, 50.0f);
        
        {
			// load Bitmap files
        	Log.d(LOG_TAG, "load Bitmaps");
        	// Only this bitmap is loaded; it becomes the sphere texture in onSurfaceCreated,
        	// because a texture can only be created once the GL context exists.
        	mBitmapGrass = Utils.getTextureFromBitmapResource(context, R.drawable.earth_sphere);
        	if (mBitmapSky == null) {
        		Log.d(LOG_TAG, "load mBitmapSky Fail!");
        	}
        	if (mBitmapGrass == null) {
        		Log.d(LOG_TAG, "load mBitmapGrass !");
        	}
        }

		initCubeRenderer();
    }
	
	private void initCubeRenderer() {
		Log.i(LOG_TAG, "numCubes = "  + numCubes);
		mCubes = new Cube[numCubes];
		for(int i = 0; i < numCubes; i++){
			// one third of the cubes starts at each of three positions
			if(i >= 0 && i < numCubes/3){
				// With nine cubes, indices 0-2 start at x = -16, 3-5 at y = 15 and 6-8 at x = 16,
				// all with random colors and velocity level 0.
				mCubes[i] = new Cube(true, -16, 0, 0, 0);
			}else if(i >= numCubes/3 && i < (numCubes*2)/3){
				mCubes[i] = new Cube(true, 0, 15, 0, 0);
			}else if(i >= (numCubes*2)/3 && i < numCubes){
				mCubes[i] = new Cube(true, 16, 0, 0, 0);
			}
		}
        mTimeInMS = java.lang.System.currentTimeMillis();
        mExplosionTimeInMS = java.lang.System.currentTimeMillis();
        // Added to each cube's velocity once per frame without scaling by the elapsed time, so the
        // fall speed depends on the frame rate.
        mGravity = new XYZ(0.0f, -0.98f, 0.0f);
        mFramecount = 0;
        mFPScounter = 0;
        if(enableSphere){
        	mSphere = new Sphere(15.0f, 24, 12, true, true);
        	mExplosions = new Explosion[numCubes];
        	nNumExplosion = 0;
        }
        
        // for debug
        mTriangle = new Triangle();
        mRotateRatio = 1.0f;
	}

    @Override
	public void onDrawFrame(GL10 gl) {
        /*
         * Usually, the first thing one might want to do is to clear
         * the screen. The most efficient way of doing this is to use
         * glClear().
         */        
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                       
        /*
         * Now we're ready to draw some 3D objects
         */
        long timeInMS_current = java.lang.System.currentTimeMillis();
        // Milliseconds since the previous frame; every position, age and sparkle update below is
        // scaled by it.
        long elapsedTime = timeInMS_current - mTimeInMS;
        mTimeInMS = java.lang.System.currentTimeMillis();
        mFPScounter += elapsedTime;
        ++mFramecount;
        // Frames are counted until at least 1000 ms have accumulated, and that count is logged as
        // frames per second.
        if(mFPScounter >= 1000){
        	Log.i(LOG_TAG, "FPS = " + mFramecount);
			mFPScounter = 0;
			mFramecount = 0;
        }
        
        // let a fast rotation slow down back to +/-1
        if( Math.abs(mRotateRatio) >= 1.05f ){
        	// A ratio of 2.0 steps down by 0.05 per frame until it drops below 1.05, then the
        	// branch below snaps it to exactly 1.0; a ratio of 0 is left alone.
        	if( mRotateRatio >= 1.05f ) {
        		mRotateRatio -= 0.05f;
        	}else if( mRotateRatio <= -1.05f ) {
        		mRotateRatio += 0.05f;
        	}
        }else if( Math.abs(mRotateRatio) < 1.05 && Math.abs(mRotateRatio) > 0){
        	if( mRotateRatio > 0 ) 
        		mRotateRatio = 1.0f;
        	else 
        		mRotateRatio = -1.0f;
        }
        
        if( Math.abs(mRotateRatio) <= 10.0f ){
        	enableExplosion = true;
        	enableSparkles = true;
        }else if( Math.abs(mRotateRatio) > 10.0f ){
        	enableExplosion = true;
        	enableSparkles = true;
        }
        
		Utils.setupLookAt(gl);
        {
        	// Multiplying by mRotateRatio means a negative ratio reverses the sphere and a ratio
        	// of 30 turns it thirty times faster.
        	gl.glRotatef(mAngle * 0.025f * mRotateRatio, 0, 1, 0); // backgound scroll
        	if(enableSphere)
        		mSphere.draw(gl);
        }
        
        for(int i = 0; i < numCubes; i++) {
        	Cube cube = mCubes[i];
        	
        	// Projectile Moving
        	XYZ v_cube = cube.mVelocity.getValue();
        	// isAlive adds elapsedTime to the cube's age; past 3000 ms the cube spawns an
        	// explosion at its current position and original color, then reBorn sends it back to
        	// its start with a new velocity and color.
        	if(!cube.isAlive(elapsedTime)) {
        		if(nNumExplosion == numCubes){
        			nNumExplosion = 0;
        		}
				if( nNumExplosion >= 0 && nNumExplosion < numCubes && enableExplosion){
					mExplosions[nNumExplosion++] = new Explosion(cube.mPos, 
							20,  		 // num_particles
							60.0f,  	 // explosionRange
							300, 		 // life_long,
							cube.getOriginalColor(), 
							4);
        		}
        		cube.reBorn();
        	}
            
            Utils.setupLookAt(gl);
            // Velocity is in units per second: at v_y = 30 and a 16 ms frame the cube rises 0.48.
            cube.mPos.setValue(cube.mPos._x + v_cube._x * elapsedTime / 1000.0f, // p = p + v * t
            					cube.mPos._y + v_cube._y * elapsedTime / 1000.0f, 
            					cube.mPos._z + v_cube._z * elapsedTime / 1000.0f);
            
            gl.glTranslatef(cube.mPos._x, cube.mPos._y, cube.mPos._z); // Offset
            
            mAngle += 1.2f;
            gl.glRotatef(mAngle, 0, 1, 0); // rotating around the y-axis
            gl.glRotatef(mAngle * 0.25f, 1, 0, 0); // at the same time, rotating around the x-axis
            cube.draw(gl);
            cube.mVelocity.accelerate(mGravity);
            
            if(enableSparkles){
            	// One sparkle per cube per frame; updateSparkles drops those whose update reports
            	// them finished, and reBorn clears the rest.
            	cube.genSparkles(); // infinite generate
            	cube.updateSparkles(gl, elapsedTime);
            }
        }
        
        
        long explosionElapsedTime = java.lang.System.currentTimeMillis() - mExplosionTimeInMS;
        mExplosionTimeInMS = java.lang.System.currentTimeMillis();
        // Only slots below nNumExplosion are updated, so right after the counter wraps to 0
        // explosions in higher slots are no longer drawn.
        for(int i = 0; i < nNumExplosion && i < numCubes; i++){
	        	if(enableExplosion && mExplosions[i].isAlive())
	        		mExplosions[i].update(gl, explosionElapsedTime);
	    }
        
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Sets the current view port to the new size.
        gl.glViewport(0, 0, width, height);
        // Select the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);
        // Reset the projection matrix
        gl.glLoadIdentity();
        // Calculate the aspect ratio of the window
        float ratio = (float) width / height;
        // A 480 by 720 surface gives ratio 0.667, so the horizontal range is narrower than the
        // vertical one; near plane 1, far plane 200.
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 200);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        /*
         * Some one-time OpenGL initialization can be made here
         * probably based on features of this particular context
         */
        gl.glDisable(GL10.GL_DITHER);
        
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                GL10.GL_FASTEST);

        if (mTranslucentBackground) {
            gl.glClearColor(0.5f, 0.8f, 1.0f, 0);
        } else {
            gl.glClearColor(0,0,0,1);
        }
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glEnable(GL10.GL_DEPTH_TEST);
               
        {
			//load textures
			mTexIndex = new int[2];
			mSphere.setupSphereTexture(gl, mBitmapGrass, mTexIndex, 0);
        }
    }

    public void setAngle(float angle) {
    	mAngle += angle;
    }
    
	/**
	 * Moves lookAtCenter by 100 units per unit of x and 300 per unit of y, so x = 0.1 adds 10.
	 */
	public void setLookAtOffset(float x, float y) {
		// test part
		lookAtCenter._x += 100.0f * x;
		lookAtCenter._y += 300.0f * y;
		Log.i(LOG_TAG, "lookAtCenter._x = " + lookAtCenter._x + ", lookAtCenter._y =" + lookAtCenter._y);
	}
    
    public void setVelocityOffsetLevel(int offsetLevel) {
    	Log.i(LOG_TAG, "offsetLevel = " + offsetLevel);
    	for(int i = 0; i < numCubes; i++){
			mCubes[i].mVelocityOffsetLevel = offsetLevel;			
			// Needed because a cube only draws a new velocity at birth: level -1 gives x velocity
			// -25 to -16, 0 gives -5 to 4 and 1 gives 15 to 24, and all cubes restart at once.
			mCubes[i].reBorn();
		}
	}
}
