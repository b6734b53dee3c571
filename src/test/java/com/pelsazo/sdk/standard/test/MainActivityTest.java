/*
 * Robolectric tests that start MainActivity, call its button handlers by name through Device.tap,
 * and check the JSON that appears in response_message. Device.boot runs before each test, and
 * after each test the paid answer and the platform refusals are reset so that one test's setup
 * doesn't leak into the next. Kit answers arrive asynchronously, so each check waits with
 * Device.waitUntil for the expected text, then parses it and asserts head.status. Confirmation
 * dialogs are answered with Device.answer.
 */
package com.pelsazo.sdk.standard.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.pelsazo.gameplatform.server.PlatformServer;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

import device.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The kit's jobs, tapped on the test screen as started, through the channel and platform stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity screen;

	@Before
	public void boot() {
		Device.boot();
	}

	@After
	public void clear() {
		// Puts back the defaults that tests change: unpaid payments and no refusal message on the
		// two platform paths.
		WandouGamesApi.answerPaid(false);
		Device.platform.refuse("/user/verify", null);
		Device.platform.refuse("/order/create", null);
	}

	private void start() throws Exception {
		// setup takes the activity through create, start and resume; the init answer is awaited
		// separately in startInitialised.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		screen = controller.get();
	}

	private void startInitialised() throws Exception {
		start();
		shows("sdk初始化成功");
	}

	/** Waits until response_message shows this text; returns the response shown and checks its status. */
	private JSONObject shows(String text, int status) throws Exception {
		TextView message = screen.findViewById(R.id.response_message);
		// The wanted substring appearing is the signal; on timeout, the failure message shows the
		// text that was displayed instead.
		assertTrue("response_message: " + message.getText(), Device.waitUntil(() -> message.getText().toString().contains(text)));
		JSONObject response = new JSONObject(message.getText().toString());
		// 1 means success; the tests expect -1 for failures and 0 for a cancelled logout.
		assertEquals(status, response.getJSONObject("head").getInt("status"));
		return response;
	}

	private JSONObject shows(String text) throws Exception {
		return shows(text, 1);
	}

	private void tap(String handler) {
		assertTrue(handler, Device.tap(screen, handler));
	}

	@Test
	public void startShowsTheInitResponse() throws Exception {
		start();
		// requestCode 0 identifies the init request.
		assertEquals(0, shows("sdk初始化成功").getJSONObject("head").getInt("requestCode"));
	}

	@Test
	public void initFailsWhenThePlatformIsDown() throws Exception {
		// A server started and then stopped leaves an address where nothing listens, so init's
		// platform call fails.
		PlatformServer down = PlatformServer.start();
		down.stop();
		System.setProperty("pelsazo.platform.url", down.url());
		start();
		shows("sdk初始化失败", -1);
	}

	@Test
	public void loginConfirmedIsVerifiedAndAuthorised() throws Exception {
		startInitialised();
		tap("doLogin");
		// Confirms the channel's login dialog.
		Device.answer(true);
		JSONObject body = shows("登录并确认成功").getJSONObject("body");
		// The activity keeps the user id it received, and that id must match the one in the body.
		assertEquals(body.getString("loginUserId"), screen.userId);
		assertFalse(body.getString("openId").isEmpty());
		assertFalse(body.getString("loginAuthToken").isEmpty());
	}

	@Test
	public void loginCancelledOrRefusedFails() throws Exception {
		startInitialised();
		tap("doLogin");
		// The first login is cancelled; the second is confirmed but refused by the platform, and
		// the refusal message becomes the response text.
		Device.answer(false);
		shows("登录失败", -1);
		Device.platform.refuse("/user/verify", "账号已冻结");
		tap("doLogin");
		Device.answer(true);
		shows("账号已冻结", -1);
	}

	@Test
	public void payUnpaidFailsWithTheOrderId() throws Exception {
		startInitialised();
		tap("doPay");
		// Payment is unpaid by default, yet the body still has an order id, because the order was
		// created before the payment step.
		JSONObject body = shows("支付失败！", -1).getJSONObject("body");
		assertFalse(body.getString("payKitOrderId").isEmpty());
		assertEquals("100", body.getString("payOrderAmount"));
	}

	@Test
	public void payPaidSendsThePayStatistic() throws Exception {
		startInitialised();
		WandouGamesApi.answerPaid(true);
		tap("doPay");
		String orderId = shows("支付成功！").getJSONObject("body").getString("payKitOrderId");
		// The pay statistic arrives asynchronously, so the test waits for an event that carries
		// this same order id under ordernumber.
		assertTrue(Device.waitUntil(() -> event("pay", "ordernumber", orderId) != null));
	}

	@Test
	public void payRefusedByThePlatformShowsItsError() throws Exception {
		startInitialised();
		Device.platform.refuse("/order/create", "订单创建失败");
		tap("doPay");
		shows("订单创建失败", -1);
	}

	@Test
	public void orderInfoShowsTheLastOrderStatus() throws Exception {
		startInitialised();
		tap("doGetOrderInfo");
		// With no payment yet there is no order; after an unpaid payment, the query reports that
		// order with code "1".
		shows("订单不存在", -1);
		tap("doPay");
		shows("支付失败！", -1);
		tap("doGetOrderInfo");
		assertEquals("1", shows("未支付", -1).getJSONObject("head").getString("code"));
	}

	@Test
	public void logoutConfirmedOrCancelled() throws Exception {
		startInitialised();
		tap("doLogout");
		Device.answer(true);
		shows("注销成功");
		tap("doLogout");
		Device.answer(false);
		// A cancelled logout answers with status 0, not -1.
		shows("取消注销", 0);
	}

	@Test
	public void exitAnswerComesBackThroughTheCallback() throws Exception {
		startInitialised();
		tap("doExitGame");
		// The text checked here is part of the exit prompt; confirming makes DialogUtil answer
		// with status 1 and the message 退出游戏.
		assertTrue(Device.dialogText().contains("退出游戏"));
		Device.answer(true);
		shows("退出游戏");
	}

	@Test
	public void stopAndResumeSaveBackAndFrontTimes() throws Exception {
		startInitialised();
		SharedPreferences times = screen.getSharedPreferences("pelsazo_statistic", Context.MODE_PRIVATE);
		long before = System.currentTimeMillis();
		// back_time is stamped on stop and front_time on the later resume, both in the
		// pelsazo_statistic prefs; comparing against before rules out a stale value.
		controller.pause().stop();
		assertTrue(times.getLong("back_time", 0) >= before);
		controller.restart().resume();
		assertTrue(times.getLong("front_time", 0) >= times.getLong("back_time", 0));
	}

	@Test
	public void eachStatisticReachesThePlatformWithTheUsermark() throws Exception {
		startInitialised();
		// Each pair maps a handler name to the event name the platform is expected to receive.
		String[][] taps = {{"doTjLogin", "login"}, {"doTjServerRoleInfo", "server_role_info"}, {"doTjPay", "pay"},
				{"doTjUpgrade", "upgrade"}, {"doTjCreateRole", "create_role"}, {"doTjBtnClick", "click"}};
		for (String[] tap : taps) {
			// Counting events before the tap lets the test pick out the new event by index, so
			// events from init or earlier taps don't matter.
			int before = Device.platform.events().size();
			tap(tap[0]);
			assertTrue(tap[1], Device.waitUntil(() -> Device.platform.events().size() > before));
			JSONObject event = Device.platform.events().get(before);
			assertEquals(tap[1], event.getString("event"));
			// Every event carries the same usermark.
			assertEquals("0@wandoujia", event.getString("usermark"));
		}
	}

	/**
	 * Linear search that returns null when no event matches both the name and the key's value;
	 * optString returns "" for a missing key, so a missing key never matches a non-empty value.
	 */
	private static JSONObject event(String name, String key, String value) {
		for (JSONObject event : Device.platform.events()) {
			if (name.equals(event.optString("event")) && value.equals(event.optString(key))) {
				return event;
			}
		}
		return null;
	}
}
