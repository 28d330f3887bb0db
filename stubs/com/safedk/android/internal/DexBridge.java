// Stand-in for the SafeDK ad-monitoring hooks, stubs/: only the members this app calls.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    /** Nothing to monitor here: no ad SDK is live. */
    public static void appClassOnCreateBefore(Context application) {
    }
}
