package com.htc.chris.myfirstap;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

/**
 * The start run (README): Robolectric stands in for the Android host. Launches
 * CandyRainActivity, lets the GL thread stand-in draw for about 4 s of real time, and prints
 * the app's log and, once a second, the frames so far and what the last frame drew.
 * Its name does not end in Test, so only -Dtest=CandyRainHost runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CandyRainHost {

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		CandyRainActivity activity = Robolectric.buildActivity(CandyRainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		GLThreadStandIn glThread = Shadow.extract(content.getChildAt(0));
		for (int second = 1; second <= 4; second++) {
			glThread.drawFor(1000);
			CountingGL gl = glThread.gl;
			System.out.println("second " + second + ": frames = " + gl.frames + "; last frame: sphere slices = "
					+ gl.sphereSlices + ", cubes = " + gl.cubes + ", sparkles = " + gl.sparkles);
		}
	}
}
