package com.testin.agent;

/**
 * Handler set by the user in CrashReporter.userHandler; it is called after a crash has been
 * reported, in place of the default uncaught exception handler.
 */
public interface TestinUncaughtExceptionHandler {

    /**
     * Called on the crashing thread once the crash report has been handled.
     */
    void testinUncaughtException();
}
