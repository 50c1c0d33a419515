/*
 * Makes the app's Application class extend the Baidu SDK's application base.
 */
package brasaria.android.channels.Info;

import com.baidu.gamesdk.BDGameApplication;

public class Brasaria_Channels_Application extends BDGameApplication {
}
