/*
 * Calls the channel's Pay directly through Brasaria_Channels_Manage, with a charge info placed on
 * Brasaria_Entry_Model before launch. It then reads the BDGameSDK pay log and the latest toast.
 * The BDGameSDK pay result code decides the toast, and each test resets it afterwards.
 */
package com.lorvenia.sanguozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.pay.Brasaria_ChargeInfo;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Pay through the framework's public call and the Baidu channel (job 8). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void order() {
		Brasaria_Entry_Model.getInstance().mChargeInfo = new Brasaria_ChargeInfo("ORD-77", "元宝", "60", "12.9");
	}

	@After
	public void unpaid() {
		// Put back to -30, which the tests that set no code expect; it shows as 支付失败(103).
		BDGameSDK.setPayResultCode(-30);
	}

	@Test
	public void orderGoesToBaiduInCentsAndTheUnpaidAnswerShowsPayFail() {
		UnityHost.launch();
		assertTrue(Brasaria_Channels_Manage.getInstance().Pay());
		// The order id appears as both order and ext, product joins count and name (60元宝), the
		// 12.9 total is sent as priceCent=12, and ratio 100 comes from the manifest.
		assertTrue(AppTest.logged("BDGameSDK", "pay order=ORD-77 product=60元宝 priceCent=12 ratio=100 ext=ORD-77"));
		assertEquals("支付失败(103)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPayAnswerShowsItsToast() {
		UnityHost.launch();
		int[] codes = {0, -32, -31};
		// 0 and -32 both show the order-submitted text; -31 shows failure 102.
		String[] toasts = {"订单提交成功", "订单提交成功", "支付失败(102)"};
		for (int i = 0; i < codes.length; i++) {
			// Reset so each pass of the loop reads only its own toast.
			ShadowToast.reset();
			BDGameSDK.setPayResultCode(codes[i]);
			Brasaria_Channels_Manage.getInstance().Pay();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void noChargeInfoFailsWithHundred() {
		UnityHost.launch();
		Brasaria_Entry_Model.getInstance().mChargeInfo = null;
		Brasaria_Channels_Manage.getInstance().Pay();
		assertEquals("支付失败(100)", ShadowToast.getTextOfLatestToast());
		// With no charge info the channel fails with 100 before any pay call reaches BDGameSDK.
		assertFalse(ShadowLog.getLogsForTag("BDGameSDK").stream().anyMatch(log -> log.msg.startsWith("pay ")));
	}

	@Test
	public void missingRateFallsBackToTen() {
		assertTrue(Brasaria_Statics.IsNull(null));
		assertTrue(Brasaria_Statics.IsNull(" "));
		assertTrue(Brasaria_Statics.IsNull("null"));
		assertFalse(Brasaria_Statics.IsNull("100"));
		// With QHOPENSDK_RATE removed from the meta-data before launch, the ratio falls back to
		// 10.
		UnityHost.metaData().remove("QHOPENSDK_RATE");
		UnityHost.launch();
		Brasaria_Channels_Manage.getInstance().Pay();
		assertTrue(AppTest.logged("BDGameSDK", "pay order=ORD-77 product=60元宝 priceCent=12 ratio=10 ext=ORD-77"));
	}
}
