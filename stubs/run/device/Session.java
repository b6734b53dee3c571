/*
 * One session of a start (see Start): the test screen or the game started under Robolectric, then
 * one typed command per line until end of input. The game's commands are the JNI calls of its C++
 * ("Util.onPay {json}", "Util.goLogin", "NeedSpecialLogics.getSpecailLogicIsNeeded 91 3"), "back"
 * and ok / cancel; the screen's are a button's handler name (doLogin, doPay, ...) and ok / cancel.
 */
package device;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelsazo.sdk.standard.test.MainActivity;
import com.pelsazo.sdk.standard.test.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import lorlevex.projectbf.trunk.ActivityApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Session {
	private int nativeShown = 0;
	private int eventsShown = 0;
	private int ordersShown = 0;
	private int broadcastsShown = 0;
	private String toastShown = null;

	@Test
	public void run() throws Exception {
		Device.boot();
		boolean game = "game".equals(System.getProperty("device.program"));
		MainActivity screen = null;
		ActivityApp app = null;
		if (game) {
			Device.refuseExit();
			app = Device.startGame().get();
		} else {
			screen = Robolectric.buildActivity(MainActivity.class).setup().get();
			Device.settle();
		}
		show(screen);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			try {
				if (line.equals("ok") || line.equals("cancel")) {
					if (Device.showingDialog() == null) {
						System.out.println("no dialog is showing");
					} else {
						Device.answer(line.equals("ok"));
					}
				} else if (game && line.equals("back")) {
					app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					Device.settle();
				} else if (game) {
					call(line);
				} else {
					if (!Device.tap(screen, line)) {
						System.out.println("no such button: " + line);
					}
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			show(screen);
			if (game && app.isFinishing()) {
				System.out.println("the game's activity has finished");
			}
		}
		Device.sleep(1500);
	}

	/** "Class.method args": a static method of the game's Java side, as its C++ calls it through JNI. */
	private void call(String line) throws Exception {
		int space = line.indexOf(' ');
		String name = space < 0 ? line : line.substring(0, space);
		String rest = space < 0 ? "" : line.substring(space + 1).trim();
		int dot = name.lastIndexOf('.');
		Class<?> type = Class.forName("lorlevex.projectbf.trunk." + name.substring(0, dot));
		for (Method method : type.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			String[] words = params.length == 1 ? new String[] {rest} : rest.isEmpty() ? new String[0] : rest.split("\\s+");
			if (!method.getName().equals(name.substring(dot + 1)) || params.length != words.length) {
				continue;
			}
			Object[] args = new Object[words.length];
			for (int i = 0; i < words.length; i++) {
				args[i] = params[i] == int.class ? (Object) Integer.valueOf(words[i]) : words[i];
			}
			Object result = method.invoke(null, args);
			Device.settle();
			if (method.getReturnType() != void.class) {
				System.out.println("returns " + result);
			}
			return;
		}
		System.out.println("no such call: " + name);
	}

	private void show(MainActivity screen) {
		if (screen != null) {
			System.out.println("response_message: " + ((TextView) screen.findViewById(R.id.response_message)).getText());
		}
		List<String> calls = Device.nativeCalls();
		for (; nativeShown < calls.size(); nativeShown++) {
			System.out.println("native: " + calls.get(nativeShown));
		}
		List<JSONObject> events = Device.platform.events();
		for (; eventsShown < events.size(); eventsShown++) {
			System.out.println("platform statistics: " + events.get(eventsShown));
		}
		List<JSONObject> orders = Device.platform.orders();
		for (; ordersShown < orders.size(); ordersShown++) {
			System.out.println("platform order: " + orders.get(ordersShown));
		}
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
			System.out.println("started: " + started.toUri(0));
		}
		List<Intent> broadcasts = app.getBroadcastIntents();
		for (; broadcastsShown < broadcasts.size(); broadcastsShown++) {
			System.out.println("broadcast: " + broadcasts.get(broadcastsShown).toUri(0));
		}
		if (Device.dialogText() != null) {
			System.out.println("dialog: " + Device.dialogText());
		}
		String toast = Device.toast();
		if (toast != null && !toast.equals(toastShown)) {
			System.out.println("toast: " + toast);
		}
		toastShown = toast;
	}
}
