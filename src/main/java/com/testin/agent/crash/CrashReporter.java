/*
 * Collects crash and exception reports and posts them as JSON to the crash endpoint. It saves them
 * locally instead when no network is available, when wifi-only reporting is set and the device is
 * off wifi, or when the post fails. One instance is kept through getInstance. The
 * uncaught-exception path sends synchronously by polling the volatile reported flag. It then hands
 * the crash to a user handler after a 2 s pause, or else to the handler that was the default when
 * the instance was built. reportException is a static, best-effort side channel that swallows its
 * own failures.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.ReportCache;
import com.testin.agent.model.ReportPayload;
import com.testin.agent.util.DeviceUtil;
import com.testin.agent.util.NetworkUtil;
import com.testin.agent.util.ReportStorage;
import com.testin.agent.util.SystemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exception Handler: process-wide crash handler that tries to upload a report before handing the
 * crash on.
 */

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    Context context;
    /**
     * uploadReport sets this to true on every path that reaches its end: the early local save or
     * the finally block. It is volatile so a thread polling it, as sendSync does, sees writes made
     * on other threads.
     */
    volatile boolean reported = false;//报错状态
    /**
     * Only sendAsync checks this flag; sendSync and uncaughtException ignore it.
     */
    boolean disabled = false;//是否停止上报
    /**
     * This is the default handler at the time the instance was built. It receives the crash only
     * when userHandler is null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashReporter instance;

    /**
     * When set, this replaces defaultHandler as the handler that runs after the crash has been
     * sent.
     */
    public static TestinUncaughtExceptionHandler userHandler;

    /**
     * Constructor
     *
     * @param context
     */
    private CrashReporter(Context context) {
        this.context = context;

        // backup default uncaughtException handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashReporter getInstance(Context context) {
        // The first caller's context is kept. Later calls return the same instance and ignore
        // their context argument.
        if (instance == null) {
            instance = new CrashReporter(context);
        }
        return instance;
    }

    /**
     * Upload crash report to server.
     *
     * @param info CrashInfo
     */
    void uploadReport(CrashInfo info) {
        ReportPayload pl = new ReportPayload();
        ReportCache cache = new ReportCache(context);
        // The pending payload is read before the network check, so on the offline path it stays in
        // the cache untouched.
        ReportPayload cachedPayload = cache.getPendingPayload();

        // When offline, or when wifi-only is set and the device is off wifi, the report is stored
        // locally. It is marked reported so a waiting sendSync returns.
        if (!NetworkUtil.isNetworkAvailable(context) || (!SystemInfo.isWifi() && AgentState.config.isReportOnlyWifi())) {
            ReportStorage.save(context, info);
            reported = true;
            return;
        }

        // Type 10 builds crash content and type 11 builds exception content. Any other type leaves
        // the payload's type and content unset.
        switch (Integer.valueOf(info.getType())) {
            case 10:
                pl.setType("submit");
                pl.setContent(ReportStorage.buildCrashContent(info));
                break;
            case 11:
                pl.setType("exception");
                pl.setContent(ReportStorage.buildExceptionContent(info));
                break;
        }

        JSONArray payload = new JSONArray();
        // The new report goes first and at most one cached payload follows, so one post can carry
        // two entries.
        payload.put(pl.toJson());
        if (cachedPayload != null) {
            payload.put(cachedPayload.toJson());
        }

        try {
            SystemInfo.setSessionTime(null);

            int timeout = DeviceUtil.getTimeout(context);
            String payloadStr = payload.toString();
            String result = HttpClient2.post(NetworkUtil.buildUrl("/cpi/crash"), payloadStr, "submore", timeout);

            if (TextUtils.isEmpty(result)) {
                ReportStorage.save(context, info);
            } else {
                JSONObject resultObject = new JSONObject(result);
                // An "en" of 0 means the post was accepted, and the cache is told of success only
                // if a cached payload went along. Any other value saves the report locally and
                // tells the cache of failure.
                switch (resultObject.getInt("en")) {
                    case 0:
                        if (cachedPayload != null)
                            cache.onSuccess(-1);
                        break;
                    default:
                        ReportStorage.save(context, info);
                        if (cachedPayload != null)
                            cache.onFailure(-1);
                }
            }
        } catch (Exception e) {
            // Parse or network exceptions also fall back to local storage and are sent through the
            // side channel.
            ReportStorage.save(context, info);
            CrashReporter.reportException(e);
        } finally {
            reported = true;
        }
    }

    /**
     * Report exception to server
     *
     * @param e
     */
    public static void reportException(Exception e) {
        try {
            // Exceptions found while off wifi under a wifi-only setting are dropped, not stored.
            if (!SystemInfo.isWifi() && AgentState.config.isReportOnlyWifi()) {
                return;
            }

            JSONObject obj = new JSONObject();
            obj.put("et", SystemInfo.getStackTrace(e));

            String payload = obj.toString();
            // This checks the shared AgentState context, not the instance context, so it works
            // from static callers.
            if (NetworkUtil.isNetworkAvailable(AgentState.context)) {
                HttpClient2.post(NetworkUtil.buildUrl("/cpi/crash"), payload, "sdkcatch", 30000);
            }
        } catch (Exception ee) {
        }
    }

    /**
     * Send report synchronous.
     *
     * @param type
     * @param crashLog
     * @param threadInfo
     */
    public void sendSync(int type, String crashLog, String threadInfo) {
        if (context == null) {
            // With no context there is nothing to send a report with. Only this exception goes
            // out, and the method returns without waiting.
            CrashReporter.reportException(new Exception("mContext is null"));
        } else {
            SystemInfo.setSessionTime(null);

            (new SyncSender(this, type, crashLog, threadInfo)).start();

            // wait until the sender thread has finished
            while (!reported) {
                try {
                    // The loop polls every 1 ms until reported turns true. If it never does, the
                    // caller blocks forever.
                    Thread.sleep(1);
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
            }
        }
    }

    /**
     * Send report asynchronous.
     *
     * @param type
     * @param crashLog
     * @param threadInfo
     */
    public void sendAsync(int type, String crashLog, String threadInfo) {
        // Async sends are skipped when the context is null or reporting is disabled.
        if (context != null && !disabled) {
            SystemInfo.setSessionTime(null);

            new AsyncSender(this, type, crashLog, threadInfo).start();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable crash) {

        if (reported) {
            // Once a report has already gone out, a further crash ends the process instead of
            // sending again.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            sendSync(0, SystemInfo.getStackTrace(crash), "");
        }
        if (userHandler != null) {
            try {
                // The 2000 ms pause comes before the user handler is called.
                Thread.sleep(2000);
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
            userHandler.testinUncaughtException();
        } else {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, crash);
            }
        }

    }

}
