package com.testin.agent.util;

import android.content.Context;

/**
 * Device related settings.
 */
public class DeviceUtil {

    /**
     * @param context
     * @return timeout of a report request, ms
     */
    public static int getTimeout(Context context) {
        return 30000;
    }
}
