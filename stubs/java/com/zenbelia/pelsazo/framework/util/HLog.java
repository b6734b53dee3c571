// Replacement of the platform framework: info log.
package com.zenbelia.pelsazo.framework.util;

import android.util.Log;

public class HLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
