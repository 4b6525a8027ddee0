/*
 * Stand-in for the Tapjoy SDK, which is not served here: the result of Tapjoy.connect.
 */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
