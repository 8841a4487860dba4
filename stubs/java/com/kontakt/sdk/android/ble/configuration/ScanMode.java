// Stand-in for the Kontakt beacon SDK (not on Maven Central): scan modes, each mapped to Android's ScanSettings mode.
package com.kontakt.sdk.android.ble.configuration;

import android.bluetooth.le.ScanSettings;

public enum ScanMode {
    LOW_POWER(ScanSettings.SCAN_MODE_LOW_POWER),
    BALANCED(ScanSettings.SCAN_MODE_BALANCED),
    LOW_LATENCY(ScanSettings.SCAN_MODE_LOW_LATENCY);

    public final int settingsMode;

    ScanMode(int settingsMode) {
        this.settingsMode = settingsMode;
    }
}
