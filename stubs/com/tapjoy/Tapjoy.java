/*
 * Stand-in for the Tapjoy SDK, which is not served here: connect succeeds for a non-empty SDK key
 * and fails otherwise.
 */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean connected;

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags,
                                  TJConnectListener listener) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
        return connected;
    }

    public static boolean isConnected() {
        return connected;
    }
}
