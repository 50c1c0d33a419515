// Stand-in for Baidu's game SDK (not served by any registry); only what the project calls.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** The SDK's activity analytics; the stand-in logs the lifecycle calls it gets. */
public class ActivityAnalytics {
	private static final String TAG = "ActivityAnalytics";

	public ActivityAnalytics(Activity activity) {
		Log.i(TAG, "created for " + activity.getClass().getSimpleName());
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}
}
