// Stand-in for the Kontakt beacon SDK (not on Maven Central): RSSI filtering choice; only kept (the raw RSSI is reported).
package com.kontakt.sdk.android.ble.rssi;

public enum RssiCalculators {
    DEFAULT
}
