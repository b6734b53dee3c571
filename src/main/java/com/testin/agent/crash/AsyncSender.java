package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;

/**
 * Sender thread of sendAsync: nobody waits for it.
 */
public class AsyncSender extends Thread {

    private CrashReporter reporter;
    private int type;
    private String crashLog;
    private String threadInfo;

    /**
     * Constructor
     *
     * @param reporter
     * @param type       0 for a crash, any other value for an exception
     * @param crashLog
     * @param threadInfo
     */
    public AsyncSender(CrashReporter reporter, int type, String crashLog, String threadInfo) {
        this.reporter = reporter;
        this.type = type;
        this.crashLog = crashLog;
        this.threadInfo = threadInfo;
    }

    @Override
    public void run() {
        reporter.uploadReport(new CrashInfo(type, crashLog, threadInfo, System.currentTimeMillis()));
    }
}
