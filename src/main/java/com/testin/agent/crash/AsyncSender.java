package com.testin.agent.crash;

/**
 * Sender thread of sendAsync: the same upload as SyncSender, but nobody waits for it.
 */
public class AsyncSender extends SyncSender {

    /**
     * Constructor
     *
     * @param reporter
     * @param type       0 for a crash, any other value for an exception
     * @param crashLog
     * @param threadInfo
     */
    public AsyncSender(CrashReporter reporter, int type, String crashLog, String threadInfo) {
        super(reporter, type, crashLog, threadInfo);
    }
}
