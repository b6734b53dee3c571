/*
 * Robolectric tests of CrashReporter against a local CrashServer, whose address is passed through
 * the system property that NetworkUtil.buildUrl reads. Each test resets shared static state:
 * AgentState's context and Wi-Fi setting, the user handler, and the reporter singleton through
 * reflection. Crashes come from a real thread that has the reporter as its uncaught exception
 * handler, and the test joins that thread before checking the server. A saved, unsent report is
 * checked by sending one more report and expecting both in the same array.
 */
package com.testin.agent.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.server.CrashServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The crash reporter used as the README shows: installed as a thread's uncaught exception handler.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    private CrashServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = CrashServer.start();
        // Must be set before any report is sent, since buildUrl prepends this property to every
        // path.
        System.setProperty("testin.crash.url", server.url());
        context = RuntimeEnvironment.getApplication();
        AgentState.context = context;
        AgentState.config.setReportOnlyWifi(false);
        CrashReporter.userHandler = null;
        newReporter();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The singleton keeps its first context and its reported flag: start over. */
    private void newReporter() throws Exception {
        Field f = CrashReporter.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Clearing the static field makes the next getInstance call build a new reporter.
        f.set(null, null);
    }

    /** A user's thread, with the crash reporter installed, throws; wait for it to end. */
    private void crash(String message) throws Exception {
        newReporter();
        Thread t = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        t.setUncaughtExceptionHandler(CrashReporter.getInstance(context));
        t.start();
        // join returns only after the handler has finished on the crashing thread, so the sync
        // upload and userHandler have both run by then.
        t.join();
    }

    /** Waits until the server has stored n reports; returns the body of the last one. */
    private String await(int n) throws Exception {
        // Polls up to 1000 times at 10 ms, about 10 s, then asserts the exact count, so an extra
        // report also fails the test.
        for (int i = 0; i < 1000 && server.reports().size() < n; i++) {
            Thread.sleep(10);
        }
        assertEquals(n, server.reports().size());
        return server.reports().get(n - 1).body;
    }

    /** The next report carries the saved one along. */
    private void ridesAlong(String saved) throws Exception {
        int n = server.reports().size();
        // Type 1 makes an exception report; it is sent on its own thread, so the test waits for
        // it.
        CrashReporter.getInstance(context).sendAsync(1, "next", "");
        JSONArray body = new JSONArray(await(n + 1));
        // The new report comes first and the saved one second, both in a single array of two.
        assertEquals("next", body.getJSONObject(0).getJSONObject("content").getString("et"));
        assertEquals(2, body.length());
        assertTrue(body.getJSONObject(1).getJSONObject("content").getString("et").contains(saved));
    }

    @Test
    public void crashIsPostedThenUserHandlerRuns() throws Exception {
        int[] seen = {-1};
        // Records the server's report count when the handler runs; seeing 1 proves the post
        // finished before the handler was called.
        CrashReporter.userHandler = () -> seen[0] = server.reports().size();
        crash("boom");

        assertEquals(1, seen[0]);
        CrashServer.Report r = server.reports().get(0);
        // Crashes are posted with action submore as a JSON array of payloads; type submit follows
        // from CrashInfo type "10".
        assertEquals("submore", r.action);
        JSONObject pl = new JSONArray(r.body).getJSONObject(0);
        assertEquals("submit", pl.getString("type"));
        String trace = pl.getJSONObject("content").getString("et");
        assertTrue(trace.contains("IllegalStateException: boom"));
        // The trace includes the lambda's frame in this test class.
        assertTrue(trace.contains("CrashReporterTest"));
    }

    @Test
    public void unsentReportIsSavedAndRidesAlongWithTheNext() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // With no active network, the crash can't be posted and is saved instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        crash("offline");
        assertEquals(0, server.reports().size());
        shadowOf(cm).setActiveNetworkInfo(active);
        ridesAlong("offline");

        // the default network is mobile, not Wi-Fi
        AgentState.config.setReportOnlyWifi(true);
        // With Wi-Fi only set and a mobile network active, this crash is saved, so the count stays
        // at the one report sent earlier.
        crash("offWifi");
        assertEquals(1, server.reports().size());
        AgentState.config.setReportOnlyWifi(false);
        ridesAlong("offWifi");

        // A refused post also leaves the report saved; the count stays at 2 until the next report
        // carries it along.
        server.refuse(true);
        crash("refused");
        server.refuse(false);
        assertEquals(2, server.reports().size());
        ridesAlong("refused");
    }

    @Test
    public void reportExceptionAndSendAsyncPostWhatTheyAreGiven() throws Exception {
        // reportException posts a single object, not an array, under action sdkcatch, and the
        // server already has it on the next line.
        CrashReporter.reportException(new Exception("caught"));
        CrashServer.Report r = server.reports().get(0);
        assertEquals("sdkcatch", r.action);
        assertTrue(new JSONObject(r.body).getString("et").contains("java.lang.Exception: caught"));

        CrashReporter.getInstance(context).sendAsync(1, "async log", "main");
        // The second report on the server; its first payload is the one sent asynchronously.
        JSONObject pl = new JSONArray(await(2)).getJSONObject(0);
        assertEquals("exception", pl.getString("type"));
        assertEquals("async log", pl.getJSONObject("content").getString("et"));
        assertEquals("main", pl.getJSONObject("content").getString("ti"));
    }
}
