/*
 * The phone for the starts and the tests (Robolectric plays it): starts the platform server
 * stand-in on this machine and points the SDK's setting at it, runs the main looper while the
 * background replies come in, answers dialogs, and reads what the screen, the dialogs, the toasts
 * and the game's native side show.
 */
package device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelsazo.gameplatform.server.PlatformServer;
import com.pelsazo.gameplatform.statistic.util.C;
import com.pelsazo.sdk.standard.test.R;
import com.zenbelia.sdk.standard.core.PelsaZoCore;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lorlevex.projectbf.trunk.ActivityApp;
import lorlevex.projectbf.trunk.SdkCreator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
	/** 游戏原生层日志的标签（stubs/native/game.c） */
	public static final String NATIVE_TAG = "GameNative";
	public static PlatformServer platform;

	/**
	 * Starts the servers on this machine, points the settings at them, and clears the singletons
	 * that a new process of the app would not have yet (Robolectric keeps them from test to test).
	 */
	public static void boot() {
		ReflectionHelpers.setStaticField(PelsaZoCore.class, "sdkInstance", null);
		ReflectionHelpers.setStaticField(SdkCreator.class, "sdkInstance", null);
		C.isActive = false;
		if (platform == null) {
			platform = PlatformServer.start();
		}
		System.setProperty("pelsazo.platform.url", platform.url());
	}

	public static ActivityController<ActivityApp> startGame() {
		ActivityController<ActivityApp> game = Robolectric.buildActivity(ActivityApp.class).setup();
		settle();
		return game;
	}

	/** The status of the System.exit that the device refused, or null. */
	public static volatile Integer exitStatus;

	/** The game ends its process with System.exit after the exit dialog; the device refuses it so that the JVM lives. */
	@SuppressWarnings("removal")
	public static void refuseExit() {
		exitStatus = null;
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				System.out.println("the game ended its process: System.exit(" + status + ") (refused by the device)");
				throw new SecurityException("System.exit refused");
			}
		});
	}

	/** Runs the main looper until the replies of the platform server have been handled. */
	public static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(40);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 250; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idle();
			sleep(40);
		}
		return false;
	}

	/** Taps the button whose android:onClick names this handler; false if there is none. */
	public static boolean tap(Activity screen, String handler) {
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.response_message).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			Object info = ReflectionHelpers.getField(button, "mListenerInfo");
			Object listener = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
			if (listener != null && handler.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
				button.performClick();
				settle();
				return true;
			}
		}
		return false;
	}

	public static Dialog showingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Taps the positive (ok) or negative button of the dialog that is showing. */
	public static void answer(boolean ok) {
		AlertDialog dialog = (AlertDialog) showingDialog();
		dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
	}

	public static String dialogText() {
		Dialog dialog = showingDialog();
		if (!(dialog instanceof AlertDialog)) {
			return null;
		}
		ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
		CharSequence message = shadow.getMessage();
		return message == null || message.length() == 0 ? String.valueOf(shadow.getTitle()) : shadow.getTitle() + ": " + message;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every call that reached the game's native side, in order, e.g. "Login(o,t,u)". */
	public static List<String> nativeCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NATIVE_TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Log.w("Device", e);
		}
	}
}
