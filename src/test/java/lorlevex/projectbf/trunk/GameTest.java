/*
 * Boots the device helper and starts the game activity before each test. Each test then drives a
 * Java entry point as native code would (Util, JNIPayModule, GetPlatformId, NeedSpecialLogics) and
 * checks what follows. The effects checked are calls back into native code (Device.nativeCalls),
 * statistics events and order requests seen by Device.platform, log lines from ShadowLog, dialogs,
 * started intents and broadcasts. Many effects arrive on background threads, so tests poll with
 * Device.waitUntil or drain with Device.settle before asserting. After each test, clear() puts the
 * static billing answer back to unpaid and sets no security manager, so neither carries into the
 * next test.
 */
package lorlevex.projectbf.trunk;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

import device.Device;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's jobs, called as its C++ calls them through JNI, from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Order JSON used by the pay test: its serverid 3, roleID 1001 and balance 0 make the expected
	 * extInfo "3,1001,0", payId 2 becomes productid, and amount 6 is the expected event amount.
	 */
	private static final String ORDER = "{\"amount\":\"6\",\"balance\":\"0\",\"vip\":\"1\",\"level\":\"15\",\"name\":\"hero\","
			+ "\"roleID\":\"1001\",\"server\":\"s1\",\"payId\":\"2\",\"goodsName\":\"gem\",\"serverid\":\"3\"}";
	/**
	 * Activity controller returned by Device.startGame; tests use it to send key events and drive
	 * pause and stop.
	 */
	private ActivityController<ActivityApp> controller;

	@Before
	public void start() {
		Device.boot();
		controller = Device.startGame();
	}

	@After
	@SuppressWarnings("removal")
	public void clear() {
		WandouGamesApi.answerPaid(false);
		System.setSecurityManager(null);
	}

	/**
	 * Scans every captured log message for a substring and skips entries with a null message; logs
	 * build up across the whole test unless ShadowLog.clear is called.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg != null && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Filters the statistics events received by the platform server by "event" name and one field
	 * value; optString gives "" for a missing key, so such events match only an empty value.
	 */
	private static List<JSONObject> events(String name, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject event : Device.platform.events()) {
			if (name.equals(event.optString("event")) && value.equals(event.optString(key))) {
				found.add(event);
			}
		}
		return found;
	}

	/**
	 * Takes, and so removes, the next activity intent the application started, or gives null when
	 * none is left; the update test polls on that null.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startReportsTheInitAndStartsTalkingData() {
		// Init is answered asynchronously, so the SdkInitResult(true) native call is polled for
		// rather than read at once.
		assertTrue(Device.waitUntil(() -> Device.nativeCalls().contains("SdkInitResult(true)")));
		assertTrue(logged("init appId=td-projectbf-local"));
	}

	@Test
	public void loginReachesTheGameOnceConfirmed() {
		// Two login requests made before any dialog is answered must still open just one dialog.
		Util.goLogin();
		Util.goLogin();
		Device.settle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Declining the dialog must lead to no Login( native call at all.
		Device.answer(false);
		assertTrue(Device.nativeCalls().stream().noneMatch(call -> call.startsWith("Login(")));
		Util.goLogin();
		Device.settle();
		Device.answer(true);
		assertTrue(Device.waitUntil(() -> Device.nativeCalls().stream().anyMatch(call -> call.startsWith("Login("))));
		String login = Device.nativeCalls().stream().filter(call -> call.startsWith("Login(")).findFirst().get();
		// For a call text like "Login(a,<36-char id>,123)", substring(6, length - 1) drops
		// "Login(" and the closing bracket, and the split gives three arguments.
		String[] parts = login.substring(6, login.length() - 1).split(",");
		assertEquals(3, parts.length);
		assertEquals(36, parts[1].length());
		// parseLong throws NumberFormatException, and so fails the test, when the third argument
		// is not a whole number.
		Long.parseLong(parts[2]);
	}

	@Test
	public void logoutConfirmedReachesTheGame() {
		Util.goLogout();
		Device.settle();
		Device.answer(true);
		assertTrue(Device.nativeCalls().contains("LoginOut(login success)"));
	}

	@Test
	public void paidOrdersSendThePayStatisticUnpaidOnesReachTheGameAndBadJsonNothing() throws Exception {
		// With billing answering paid, the onPay path must log the extInfo built from ORDER; the
		// JNIPayModule.pay call below is the second pay, and the test waits for two pay events for
		// role 1001.
		WandouGamesApi.answerPaid(true);
		Util.onPay(ORDER);
		assertTrue(logged("extInfo=3,1001,0"));
		JNIPayModule.pay(ORDER);
		assertTrue(Device.waitUntil(() -> events("pay", "role_id", "1001").size() == 2));
		assertEquals(6, events("pay", "role_id", "1001").get(0).getInt("amount"));
		// The order request is picked out by its extInfo; productid comes from payId and
		// product_num is fixed at "1".
		JSONObject order = Device.platform.orders().stream().filter(o -> "3,1001,0".equals(o.optString("extInfo"))).findFirst().get();
		assertEquals("2", order.getString("productid"));
		assertEquals("1", order.getString("product_num"));
		// With billing answering unpaid, the failure must reach native code as a PayFail call.
		WandouGamesApi.answerPaid(false);
		Util.onPay(ORDER);
		assertTrue(Device.waitUntil(() -> Device.nativeCalls().contains("PayFail(支付失败！)")));
		// Logs are cleared first, so the check below sees only what the incomplete order logged;
		// an order holding only an amount must log no 订单信息 line.
		ShadowLog.clear();
		Util.onPay("{\"amount\":\"6\"}");
		Device.settle();
		assertFalse(logged("订单信息"));
	}

	@Test
	public void gameInfoSendsEnterCreateAndUpgradeStatistics() throws Exception {
		String[] names = {"server_role_info", "create_role", "upgrade"};
		// Type 1 to 3 picks the expected event name at index type - 1, and role 2000 + type keeps
		// each pass's events apart; for example, type 2 sends role 2002 and expects one
		// create_role event.
		for (int type = 1; type <= 3; type++) {
			String role = String.valueOf(2000 + type);
			Util.setGameInfo("{\"rolename\":\"hero\",\"serverid\":3,\"roleid\":" + role + ",\"rolelevel\":15,\"servername\":\"s1\",\"type\":" + type + "}");
			String name = names[type - 1];
			assertTrue(name, Device.waitUntil(() -> events(name, "role_id", role).size() == 1));
			assertEquals("hero", events(name, "role_id", role).get(0).getString("role_name"));
			// serverid is sent as the number 3 but must come back in the event as the string "3"
			// under serverno.
			assertEquals("3", events(name, "role_id", role).get(0).getString("serverno"));
		}
	}

	@Test
	public void accountCenterAndEnterGameReachTheModule() {
		Util.onAccountCenter();
		Util.onEnterGame();
		Device.settle();
		assertTrue(SdkCommon.getSdkManager().isbSdkInitialized());
	}

	@Test
	public void backConfirmedFinishesAndEndsTheProcess() {
		Device.refuseExit();
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Device.settle();
		assertTrue(Device.dialogText().contains("退出游戏"));
		Device.answer(true);
		assertTrue(controller.get().isFinishing());
		// The back confirmation must also end the process with status 0, recorded in
		// Device.exitStatus on another thread, hence the wait.
		assertTrue(Device.waitUntil(() -> Device.exitStatus != null));
		assertEquals(0, Device.exitStatus.intValue());
	}

	@Test
	public void updateDownloadsThePackageThenAsksToInstallItAndAFailedOneClosesItsDialog() throws Exception {
		// A 5000-byte body served on a free local port; that size is checked against the saved
		// file's length and the progress dialog's max.
		byte[] apk = new byte[5000];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
		ProgressDialog downloaded;
		try {
			Util.update(url);
			// One-element array, so the lambda below can keep the intent it found.
			Intent[] install = new Intent[1];
			assertTrue(Device.waitUntil(() -> (install[0] = started()) != null));
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertEquals(5000, new File(install[0].getData().getPath()).length());
			assertTrue(install[0].getData().getPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
			downloaded = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals(5000, downloaded.getMax());
		} finally {
			server.stop(0);
		}
		// The server is stopped by now, so this download fails; a new progress dialog must be
		// shown and must close by itself.
		Util.update(url);
		Device.settle();
		ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(failed != downloaded);
		assertTrue(Device.waitUntil(() -> !failed.isShowing()));
	}

	@Test
	public void installAndRebootStartTheirIntents() {
		Util.installPackage("/data/game.apk");
		// Installing a path must start an intent whose data is the file: URI of that path.
		assertEquals("file:///data/game.apk", started().getDataString());
		Util.rebootApp();
		assertEquals(ActivityApp.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void shortcutIsCreatedOnce() {
		Util.createShortCut();
		// The second call must not broadcast another INSTALL_SHORTCUT intent.
		Util.createShortCut();
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts.add(intent);
			}
		}
		assertEquals(1, shortcuts.size());
		assertEquals("ProjectBF", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertTrue(icon.resourceName.endsWith("drawable/icon"));
	}

	@Test
	public void deviceAndChannelQueries() {
		// Parsing the id as a UUID and printing it back gives the same string only when it is in
		// canonical UUID form.
		assertEquals(Util.getDevID(), UUID.fromString(Util.getDevID()).toString());
		assertEquals("1.0.0", Util.getVersion());
		assertEquals("com.pelsazo.sdk.standard.test", Util.getProductName());
		assertEquals(0, Util.getSrcType());
		assertEquals("0", Util.getProjectID());
		assertEquals("0", Util.getMacAddress());
		// A package name ending in .wdj maps to WANDOUJIA, and an unknown suffix maps to 0.
		assertEquals(GetPlatformId.WANDOUJIA, GetPlatformId.getPlatformId("lorlevex.projectbf.wdj"));
		assertEquals(0, GetPlatformId.getPlatformId("lorlevex.projectbf.unknown"));
		assertTrue(NeedSpecialLogics.getSpecailLogicIsNeeded(91, NeedSpecialLogics.SHORTCUT));
		assertFalse(NeedSpecialLogics.getSpecailLogicIsNeeded(GetPlatformId.LIANXIANG, NeedSpecialLogics.SHORTCUT));
	}

	@Test
	public void lifecycleReachesTheKitThroughTheFramework() {
		// Timestamp taken before pause and stop, so the back_time saved into the pelsazo_statistic
		// preferences on stop must be no earlier than it.
		long before = System.currentTimeMillis();
		controller.pause().stop();
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app.getSharedPreferences("pelsazo_statistic", Context.MODE_PRIVATE).getLong("back_time", 0) >= before);
	}
}
