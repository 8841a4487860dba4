// Stand-in for the Kontakt beacon SDK (not on Maven Central): told on the main thread once the ProximityManager is connected.
package com.kontakt.sdk.android.ble.connection;

public interface OnServiceReadyListener {
    void onServiceReady();
}
