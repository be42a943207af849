/*
 * Runs the real activity under Robolectric and checks what it draws and how it reacts to touch.
 * start() launches it, takes the view it set as content, and pulls out that view's GLThreadStandIn
 * shadow and the CountingGL behind it. Tests then call drawFrame or drawFor to run the renderer on
 * the test thread, and read what the last frame drew. The first drawFrame also runs
 * onSurfaceCreated and onSurfaceChanged. Touch helpers feed MotionEvents straight to onTouchEvent
 * and advance the main looper so that delayed gesture callbacks run.
 */
package com.htc.chris.myfirstap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/** Start, frames, fling and long press, through the activity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class CandyRainActivityTest {
	private CandyRainActivity activity;
	private View view;
	private GLThreadStandIn glThread;
	private CountingGL gl;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CandyRainActivity.class).setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The shadow holds the renderer the view passed to setRenderer, so the tests can drive
		// frames without a GL thread.
		glThread = Shadow.extract(view);
		gl = glThread.gl;
	}

	@Test
	public void startShowsTheCubeViewAndHandsItsRendererToTheGLThread() {
		assertTrue(view instanceof CubeRendererView);
		assertTrue(glThread.renderer instanceof CubeRenderer);
	}

	@Test
	public void framesDrawSphereAndCubesThenExplosionsOnceTheCubesDie() throws InterruptedException {
		// Texture names are counted across all calls, while newFrame resets the per-frame counts.
		// So 24, 9 and 9 describe this single frame.
		glThread.drawFrame();
		assertEquals(1, gl.textures);
		assertEquals(24, gl.sphereSlices);
		assertEquals(9, gl.cubes);
		assertEquals(9, gl.sparkles);

		// About 3.2 s of real frames outlast the cubes, so the last frame draws nine cubes plus 20
		// GL_TRIANGLES draws for each of nine explosions, 189 in all.
		glThread.drawFor(3200);
		assertEquals(9 + 9 * 20, gl.cubes);
		assertTrue(ShadowLog.getLogsForTag("CubeRenderer").stream().anyMatch(log -> log.msg.startsWith("FPS = ")));
	}

	@Test
	public void horizontalFlingChangesTheSpinAndFramesBringItBack() {
		// 300 px in 100 ms gives -1; the slower 120 px swipe is expected to give below -2, and a
		// vertical swipe leaves the value alone.
		swipe(100, 200, 400, 200, 100);
		assertEquals(-1f, CubeRenderer.mRotateRatio, 0f);
		swipe(100, 200, 220, 200, 400);
		float faster = CubeRenderer.mRotateRatio;
		assertTrue(faster < -2f);
		swipe(100, 100, 100, 400, 100);
		assertEquals(faster, CubeRenderer.mRotateRatio, 0f);

		for (int i = 0; i < 200; i++) {
			glThread.drawFrame();
		}
		assertEquals(-1f, CubeRenderer.mRotateRatio, 0f);

		swipe(100, 200, 400, 200, 100);
		// Starting from -1, the same swipe now gives -30, and repeating it stays at -30.
		assertEquals(-30f, CubeRenderer.mRotateRatio, 0f);
		swipe(100, 200, 400, 200, 100);
		assertEquals(-30f, CubeRenderer.mRotateRatio, 0f);
		swipe(400, 200, 100, 200, 100);
		assertEquals(1f, CubeRenderer.mRotateRatio, 0f);
	}

	@Test
	public void longPressInAThirdSetsTheLaunchLevelAndRebornsTheCubes() {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		glThread.drawFrame();
		glThread.drawFrame();
		assertEquals(18, gl.sparkles);

		// A sixth of the width is the middle of the left third, and five sixths the middle of the
		// right third.
		longPress(width / 6);
		assertTrue(logged("offsetLevel = -1"));
		glThread.drawFrame();
		// The reborn cubes bring the sparkle count back to nine.
		assertEquals(9, gl.sparkles);

		longPress(width * 5 / 6);
		assertTrue(logged("offsetLevel = 1"));
	}

	private boolean logged(String message) {
		return ShadowLog.getLogsForTag("CubeRenderer").stream().anyMatch(log -> log.msg.equals(message));
	}

	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** DOWN, a move every 10 ms, UP, then a pause as between a user's gestures. */
	private void swipe(float x0, float y0, float x1, float y1, long millis) {
		long down = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// With millis 100 this gives ten events: moves at x 130, 160 … 370, then UP at x 400 after
		// 100 ms.
		long steps = millis / 10;
		for (int i = 1; i <= steps; i++) {
			view.onTouchEvent(MotionEvent.obtain(down, down + i * 10, i < steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
		}
		// One idle second separates gestures, so two swipes are never read as a single gesture.
		idleFor(1000);
	}

	private void longPress(float x) {
		long down = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 200, 0));
		// Idling past the long-press timeout lets the long-press callback fire before UP arrives.
		idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		long up = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, 200, 0));
	}
}
