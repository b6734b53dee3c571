/*
 * Replacement of the platform statistics SDK's init listener: PelsaZoStatisticSDK.init answers
 * through one of these two methods, on the main thread.
 */
package com.pelsazo.gameplatform.statistic.util;

public interface InitListener {
    void onSuccess();

    void onFailed();
}
