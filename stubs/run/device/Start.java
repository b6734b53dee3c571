/*
 * The starts of both programs on this machine: `screen` (the kit's test screen, MainActivity) or
 * `game` (the game, ActivityApp), run under Robolectric as the Android host by Session, with the
 * commands typed on standard input.
 */
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
	@SuppressWarnings("removal")
	public static void main(String[] args) {
		if (args.length != 1 || !(args[0].equals("screen") || args[0].equals("game"))) {
			System.err.println("usage: ./start screen|game");
			System.exit(2);
		}
		System.setProperty("device.program", args[0]);
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.setSecurityManager(null);
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
