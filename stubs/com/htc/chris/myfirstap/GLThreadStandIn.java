package com.htc.chris.myfirstap;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for GLSurfaceView's GL thread, which Robolectric (no EGL, no GPU) cannot run.
 * A Robolectric shadow of GLSurfaceView, registered in robolectric.properties: it keeps the
 * renderer that the app hands to setRenderer, keeps onPause/onResume harmless, and plays the
 * GL thread on the caller's thread when asked: onSurfaceCreated once, onSurfaceChanged with
 * the view's size, then onDrawFrame, all on the GL10 stand-in CountingGL.
 */
@Implements(GLSurfaceView.class)
public class GLThreadStandIn extends ShadowSurfaceView {
	@RealObject
	private GLSurfaceView glView;
	public GLSurfaceView.Renderer renderer;
	public final CountingGL gl = new CountingGL();
	private boolean surfaceCreated;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	/** One pass of the GL thread's loop. */
	public void drawFrame() {
		if (!surfaceCreated) {
			surfaceCreated = true;
			renderer.onSurfaceCreated(gl.gl, null);
			renderer.onSurfaceChanged(gl.gl, glView.getWidth(), glView.getHeight());
		}
		gl.newFrame();
		renderer.onDrawFrame(gl.gl);
	}

	/** Draws a frame about every 16 ms for the given real time. */
	public void drawFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			drawFrame();
			Thread.sleep(16);
		}
	}
}
