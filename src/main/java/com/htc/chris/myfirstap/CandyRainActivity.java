package com.htc.chris.myfirstap;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The launcher: shows the cube scene full screen.
 */
public class CandyRainActivity extends Activity {
	private CubeRendererView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mView = new CubeRendererView(this, metrics.widthPixels, metrics.heightPixels);
		setContentView(mView);
	}

	// GLSurfaceView must be told when the activity pauses and resumes.
	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}
}
