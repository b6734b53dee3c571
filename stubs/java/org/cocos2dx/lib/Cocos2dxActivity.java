/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity: an Activity base with the static context
 * that the game's Java side reads, and the loading of the game's native library in onCreate, as the
 * engine does. It draws nothing; the engine itself is not rebuilt here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		System.loadLibrary("game");
	}
}
