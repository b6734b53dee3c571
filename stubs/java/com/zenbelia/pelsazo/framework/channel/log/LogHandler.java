// Replacement of the platform framework: log handler; it only records its level and upload flag in the log.
package com.zenbelia.pelsazo.framework.channel.log;

import android.util.Log;

public class LogHandler {
    private final int level;
    private final boolean upload;

    private LogHandler(int level, boolean upload) {
        this.level = level;
        this.upload = upload;
    }

    public static LogHandler create(int level, boolean upload) {
        return new LogHandler(level, upload);
    }

    public void start() {
        Log.i("LogHandler", "日志开启 level=" + level + ",upload=" + upload);
    }
}
