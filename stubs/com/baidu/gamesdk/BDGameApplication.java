// Stand-in for Baidu's game SDK (not served by any registry); only what the project calls.
package com.baidu.gamesdk;

import android.app.Application;

/** The application class that the SDK asks the app to use; the stand-in adds nothing. */
public class BDGameApplication extends Application {
}
