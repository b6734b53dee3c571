/*
 * Replacement of the platform statistics SDK's state holder C: only the flag the kit keeps,
 * true while the game is in front (set in onResume, cleared in onStop).
 */
package com.pelsazo.gameplatform.statistic.util;

public class C {
    public static boolean isActive;
}
