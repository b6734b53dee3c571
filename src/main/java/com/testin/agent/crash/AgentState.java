package com.testin.agent.crash;

import android.content.Context;

/**
 * Agent-wide state: the context set by the user and the report configuration.
 */
public class AgentState {

    /**
     * Application context, set by the user before installing the crash reporter.
     */
    public static Context context;

    public static Config config = new Config();

    /**
     * Report configuration.
     */
    public static class Config {

        private boolean reportOnlyWifi = false;//只在Wi-Fi下上报

        public boolean isReportOnlyWifi() {
            return reportOnlyWifi;
        }

        public void setReportOnlyWifi(boolean reportOnlyWifi) {
            this.reportOnlyWifi = reportOnlyWifi;
        }
    }
}
