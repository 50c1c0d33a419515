/*
 * Drives the login paths end to end. Each test starts LoginCheckServer on the manifest's
 * Brasaria_LoginCheck_Url, sets the account through system properties, launches MainActivity and
 * runs InitSdk. A channel result goes through Brasaria_Statics.check to the server, and the test
 * waits with settle before reading UnityPlayer.messages. Results checked without a settle after
 * them, such as the -20 and -21 switch codes, the invalid session and logout, reach Unity without
 * waiting for a login check.
 */
package com.lorvenia.sanguozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import logincheck.LoginCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login, account switching, session and logout through the login check (jobs 3 to 7). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private HttpServer server;
	private MainActivity main;

	@Before
	public void launch() throws Exception {
		server = UnityHost.startLoginCheck();
		account("u1001", "tk-abc");
		main = UnityHost.launch().get();
		main.InitSdk();
		UnityHost.settle();
		// Init's own message is removed, so each test sees only its login messages.
		UnityPlayer.messages.clear();
	}

	@After
	public void stop() {
		server.stop(0);
		// bdgame.login.code is cleared so the next test's login gets the default result; uid and
		// token are set again in every setup.
		System.clearProperty("bdgame.login.code");
	}

	private static void account(String uid, String token) {
		System.setProperty("bdgame.uid", uid);
		System.setProperty("bdgame.token", token);
	}

	private static String loginDone(String uid, String token) {
		// The expected token is computed by LoginCheckServer from the same fixed value, uid and
		// token, so the test shows that the check's answer reached Unity unchanged.
		return "UnityMessageReceiver.OnSdkLoginDone(" + LoginCheckServer.tokenId("0276", uid, token) + ")";
	}

	@Test
	public void loginEndsInTheTokenOfTheLoginCheckAndClosesTheLoading() throws Exception {
		main.SdkLogin("lord");
		// The loading dialog is open before settle, and it is closed once the check's main-thread
		// runnable has run.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		UnityHost.settle();
		assertEquals(Arrays.asList(loginDone("u1001", "tk-abc")), UnityPlayer.messages);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancelledAndFailedLoginsReachUnityAsElevenAndTen() throws Exception {
		// -20 reaches Unity as 11 and -1 as 10, in call order; the dialog ends closed either way.
		System.setProperty("bdgame.login.code", "-20");
		main.SdkLogin("lord");
		System.setProperty("bdgame.login.code", "-1");
		main.SdkLogin("lord");
		UnityHost.settle();
		assertEquals(Arrays.asList("UnityMessageReceiver.OnSdkLoginFail(11)", "UnityMessageReceiver.OnSdkLoginFail(10)"),
				UnityPlayer.messages);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void refusedOrUnansweredLoginCheckFailsTheLogin() throws Exception {
		// An empty uid makes the server refuse, and after server.stop the connection fails; both
		// end in check's failure branch with state 10.
		account("", "tk-abc");
		main.SdkLogin("lord");
		UnityHost.settle();
		server.stop(0);
		account("u1001", "tk-abc");
		main.SdkLogin("lord");
		UnityHost.settle();
		assertEquals(Arrays.asList("UnityMessageReceiver.OnSdkLoginFail(10)", "UnityMessageReceiver.OnSdkLoginFail(10)"),
				UnityPlayer.messages);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void switchAccountFromTheGameLogsOutThenLogsIn() throws Exception {
		account("u2002", "tk-new");
		main.SwitchAccount();
		UnityHost.settle();
		// A switch from the game logs out of BDGameSDK and then reports the new account as an
		// ordinary login, not as OnSwitchingAccount.
		assertTrue(AppTest.logged("BDGameSDK", "logout"));
		assertEquals(Arrays.asList(loginDone("u2002", "tk-new")), UnityPlayer.messages);
	}

	@Test
	public void floatingWindowSwitchReachesUnityForEachCode() throws Exception {
		account("u2002", "tk-new");
		// Code 0 runs the switch login check: u2002 passes with the check's data as userInfo, and
		// an empty account is refused with empty token and userInfo. -20 then reports a failed
		// switch and -21 a logout, both with no settle.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		UnityHost.settle();
		account("", "");
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		UnityHost.settle();
		BDGameSDK.changeAccountListener.onResponse(-20, "", null);
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals(Arrays.asList(
				"UnityMessageReceiver.OnSwitchingAccount({\"success\":1,\"token\":\""
						+ LoginCheckServer.tokenId("0276", "u2002", "tk-new") + "\",\"userInfo\":\"{\\\"Uid\\\":\\\"u2002\\\"}\"})",
				"UnityMessageReceiver.OnSwitchingAccount({\"success\":0,\"token\":\"\",\"userInfo\":\"\"})",
				"UnityMessageReceiver.OnSwitchingAccount({\"success\":0,\"token\":\"\",\"userInfo\":\"\"})",
				"UnityMessageReceiver.OnSdkLogoutDone()"), UnityPlayer.messages);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void invalidSessionAsksUnityToLogInAgain() {
		BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
		// Only code 1 asks Unity for a new login, as state 18; code 0 sends nothing.
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals(Arrays.asList("UnityMessageReceiver.OnSdkLoginFail(18)"), UnityPlayer.messages);
	}

	@Test
	public void logoutReachesTheChannel() {
		main.SdkLogout();
		// The manager's NULL message is absent, so a channel was loaded, and logout sends Unity
		// nothing.
		assertFalse(AppTest.logged("info", "Brasaria_Channels_Manage--->logout() mCharging_Base is NULL!!!"));
		assertTrue(UnityPlayer.messages.isEmpty());
	}
}
