/*
 * Calls MainActivity's public methods as Unity would, on a launched activity with no InitSdk call,
 * and checks where each call lands. The targets are the exit dialog and its buttons, the
 * enabled-interface JSON, the service and channel ids, the role info and game logs in the
 * channel's default log lines, and the user center log.
 */
package com.lorvenia.sanguozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Exit, enabled interfaces, ids, game info, game log and user center from Unity (jobs 9 to 14). */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	private MainActivity main;

	@Before
	public void launch() {
		main = UnityHost.launch().get();
	}

	private AlertDialog exitDialog() throws Exception {
		// "1" asks for the tip; the dialog appears only because the channel's Exit returned false.
		main.ExitGame("1");
		UnityHost.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		return dialog;
	}

	@Test
	public void exitWithTipAsksAndConfirmFinishesTheGame() throws Exception {
		assertFalse(main.isFinishing());
		// Confirm calls the listener's Brasaria_ExitGame, which finishes MainActivity.
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		UnityHost.settle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitDialogCancelOnlyClosesIt() throws Exception {
		AlertDialog dialog = exitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		UnityHost.settle();
		// Cancel has no listener, so the dialog closes and the game keeps running.
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void exitWithoutTipFinishesAtOnce() {
		main.ExitGame("0");
		// With "0" no dialog is built, and finishing happens synchronously, without settle.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(main.isFinishing());
	}

	@Test
	public void enabledInterfacesAreAllOffForBaidu() {
		// All three flags are off, in the order GetEnableInterface puts them.
		assertEquals("{\"userCenter\":0,\"logout\":0,\"floatFrame\":0}", main.GetEnableInterface());
	}

	@Test
	public void idsComeFromInitAndTheManifest() {
		// "1" is expected from the launch alone, and "baidu" comes from the Brasaria_ChannelId
		// meta-data.
		assertEquals("1", main.getServiceId());
		assertEquals("baidu", main.getChannelId());
	}

	@Test
	public void gameInfoReachesTheChannelsRoleInfo() {
		// Seven values go in, but only the server name, role name and role id appear in the
		// channel's log.
		main.SetGameInfo(1, "S1", "1001", "赵云", "r42", "10", "2");
		assertTrue(AppTest.logged("info",
				"Brasaria_Base_Charging--->sendRoleInfo() isCreateRole = 1 ,serverName = S1 ,roleName = 赵云 ,roleId = r42"));
	}

	@Test
	public void gameLogReachesTheChannelsSpreadsEvenWhenItsJsonDoesNotParse() {
		main.SendGameInfoLog("7", "levelup", "{\"lv\":10}");
		// Text that is not JSON still reaches the channel, with an empty map.
		main.SendGameInfoLog("8", "bad", "not json");
		assertTrue(AppTest.logged("info", "Brasaria_Base_Charging--->Channel_Spreads() hashMap = {lv=10} ,arg = [7, levelup]"));
		assertTrue(AppTest.logged("info", "Brasaria_Base_Charging--->Channel_Spreads() hashMap = {} ,arg = [8, bad]"));
	}

	@Test
	public void accountCenterReachesTheChannel() {
		main.GoAccountCenter();
		assertTrue(AppTest.logged("info", "BDGame ==》》 Goto_UserCenter"));
	}
}
