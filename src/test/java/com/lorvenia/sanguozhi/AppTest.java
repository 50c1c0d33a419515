/*
 * Checks startup and teardown under Robolectric. It covers StartActivity's hand-off to
 * MainActivity and when Unity hears that init is done. It also checks how lifecycle calls reach
 * the channel, the ad, analytics and push log tags, and Unity, and which application class the
 * manifest names. logged, which the other test classes also use, matches an exact log message
 * under a tag.
 */
package com.lorvenia.sanguozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import brasaria.android.channels.Info.Brasaria_Channels_Application;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Launch, SDK init, lifecycle and the application class (jobs 1, 2, 15, 16). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void clearMessages() {
		// UnityPlayer.messages is a static list that outlives each test, so it is emptied first.
		UnityPlayer.messages.clear();
	}

	@Test
	public void startActivityOpensMainActivityWithTheUnityViewAndFinishes() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertTrue(start.isFinishing());
		// The intent targets MainActivity and carries the no-animation flag and no other flag.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, intent.getFlags());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void unityHearsInitDoneOnlyAfterItsInitSdkCall() throws Exception {
		MainActivity main = UnityHost.launch().get();
		// Launching alone sends no init message; it appears only after InitSdk and settle, which
		// waits for the background thread and runs the main looper.
		assertFalse(UnityPlayer.messages.contains("UnityMessageReceiver.OnSdkInitDone()"));
		main.InitSdk();
		UnityHost.settle();
		assertTrue(UnityPlayer.messages.contains("UnityMessageReceiver.OnSdkInitDone()"));
	}

	@Test
	public void emptyAppKeyFailsInitAndUnityHearsNothing() throws Exception {
		// The empty key goes into the manifest meta-data before launch; the failure is logged
		// under tag test with state 0, and Unity gets no message.
		UnityHost.metaData().putString("App_Key", "");
		MainActivity main = UnityHost.launch().get();
		main.InitSdk();
		UnityHost.settle();
		assertTrue(logged("test", "init failed: 0"));
		assertFalse(UnityPlayer.messages.contains("UnityMessageReceiver.OnSdkInitDone()"));
	}

	@Test
	public void lifecycleReachesChannelJPushAndUnityAndDestroyEndsTheProcess() {
		ActivityController<MainActivity> controller = UnityHost.launch();
		// setup has already run onStart and onResume, so these are checked right after launch.
		assertTrue(UnityPlayer.messages.contains("UnityMessageReceiver.ReceiveMsg( OnStart)"));
		assertTrue(logged("ActivityAdPage", "onResume"));
		assertTrue(logged("ActivityAnalytics", "onResume"));
		assertTrue(logged("JPushInterface", "onResume MainActivity"));

		controller.pause().stop().destroy();
		assertTrue(UnityPlayer.messages.contains("UnityMessageReceiver.ReceiveMsg( OnPause  )"));
		assertTrue(logged("ActivityAdPage", "onPause"));
		assertTrue(logged("JPushInterface", "onPause MainActivity"));
		assertTrue(logged("ActivityAdPage", "onStop"));
		assertTrue(logged("BDGameSDK", "destroy"));
		// Destroying MainActivity ends the process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void manifestApplicationClassIsCreated() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof Brasaria_Channels_Application);
	}

	static boolean logged(String tag, String msg) {
		// Exact equality, so a message that only contains the text does not count.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}
}
