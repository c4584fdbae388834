/* Stand-in for SafeDK's Logger, which the ad SDK's instrumentation calls: it logs with android.util.Log. */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
