/*
 * Hosts the cube renderer and turns touch gestures into changes to it: every touch event goes to a
 * GestureDetector, a horizontal fling changes the static CubeRenderer.mRotateRatio, and a long
 * press picks the cubes' velocity offset level from the third of the screen that was pressed. The
 * screen width for that split comes from the three-argument constructor; the one-argument
 * constructor keeps the 480 by 720 defaults.
 */
package com.htc.chris.myfirstap;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CubeRendererView extends GLSurfaceView {
	
	// Used for debugging.
	private final static String LOG_TAG = CubeRendererView.class.getSimpleName();
	
	private int _ScreenWidth = 480, _ScreenHeight = 720;
	private CubeRenderer _renderer;
	private TriangleRenderer _Tri_renderer;
	
	public CubeRendererView(Context context, int screen_width, int screen_height) {
		super(context);

		_ScreenWidth = screen_width;
		_ScreenHeight = screen_height;

        _renderer = new CubeRenderer(false, context);
        setRenderer(_renderer);
	}

	public CubeRendererView(Context context) {
		super(context);

        _renderer = new CubeRenderer(false, context);
        setRenderer(_renderer);
	}
	
    @Override 
	public boolean onTouchEvent(final MotionEvent event) {    	
    	return gestureScanner.onTouchEvent(event);
    }

	GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() { 
        
		// Consuming the down event is what lets the detector go on to report flings and long
		// presses for this gesture.
		@Override
        public boolean onDown(MotionEvent e) {
            // Returning true indicates that we have consumed the event
            // and that we do not want the call to be propagated
            // further.
            return true;
        }

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            final int SWIPE_MIN_DISTANCE = 50;
            final int SWIPE_MAX_OFF_PATH = 100;
            int Distance_dx = (int)(e2.getX() - e1.getX());
            int Distance_dy = (int)(e2.getY() - e1.getY());

            // a vertical fling is consumed without effect
            if (Math.abs(Distance_dy) > SWIPE_MAX_OFF_PATH) {
            	return true;
            }
            
            // only a horizontal swipe changes the rotation
            if (Math.abs(Distance_dx) <= SWIPE_MIN_DISTANCE
            		|| Math.abs(velocityX) <= Math.abs(velocityY)) {
            	return false;
            }
            
            // velocityX is in pixels per second. A rightward fling first flips a positive ratio to
            // -1; later ones subtract (velocityX - 20) * 0.02, so 1020 px/s takes -1 to -21 and a
            // second such fling is capped at -30. Leftward flings mirror this up to 30.
            if (velocityX > 20) {
            	if( CubeRenderer.mRotateRatio > 0.0f )
            		CubeRenderer.mRotateRatio = -1.0f;
            	else if( CubeRenderer.mRotateRatio < -30.0f )
            		CubeRenderer.mRotateRatio = -30;
            	else 
            		CubeRenderer.mRotateRatio = Math.max(-30, CubeRenderer.mRotateRatio - (velocityX - 20) * 0.02f);
            } else if (velocityX < -20) {
            	if( CubeRenderer.mRotateRatio < 0.0f )
            		CubeRenderer.mRotateRatio = 1.0f;
            	else if( CubeRenderer.mRotateRatio > 30.0f )
            		CubeRenderer.mRotateRatio = 30;
            	else 
            		CubeRenderer.mRotateRatio = Math.min(30, CubeRenderer.mRotateRatio + (- velocityX - 20) * 0.02f);
            }
            
			// A fling that passes the checks but has a horizontal speed of 20 or less changes
			// nothing yet is still consumed.
			return true;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			float evt_x = e.getX();
        	float evt_y = e.getY();

        	// left, middle and right third of the screen select the velocity offset level
        	if(evt_x >= 0 && evt_x < (_ScreenWidth/3)) {
        		_renderer.setVelocityOffsetLevel(-1);
        	} else if(evt_x >= (_ScreenWidth/3) && evt_x < ((_ScreenWidth*2)/3)) {
        		_renderer.setVelocityOffsetLevel(0);
        	} else if(evt_x >= ((_ScreenWidth*2)/3) && evt_x < _ScreenWidth) {
        		_renderer.setVelocityOffsetLevel(1);
        	}
        	return;
		}
    };
    
    /**
     * Field initializers run in textual order, so simpleOnGestureListener is already set when this
     * detector is built.
     */
    private GestureDetector gestureScanner = new GestureDetector(simpleOnGestureListener);
}
