// Stand-in for the SafeDK ad-monitoring hooks, stubs/: only the members this app calls.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
