package com.testin.agent.data;

/**
 * One crash or exception to report.
 */
public class CrashInfo {

    private int type;
    private String crashLog;
    private String threadInfo;
    private long time;

    /**
     * Constructor
     *
     * @param type       0 for a crash, any other value for an exception
     * @param crashLog   stack trace
     * @param threadInfo
     * @param time       time of the crash, ms
     */
    public CrashInfo(int type, String crashLog, String threadInfo, long time) {
        this.type = type;
        this.crashLog = crashLog;
        this.threadInfo = threadInfo;
        this.time = time;
    }

    /**
     * @return "10" for a crash, "11" for an exception
     */
    public String getType() {
        return type == 0 ? "10" : "11";
    }

    public String getCrashLog() {
        return crashLog;
    }

    public String getThreadInfo() {
        return threadInfo;
    }

    public long getTime() {
        return time;
    }
}
