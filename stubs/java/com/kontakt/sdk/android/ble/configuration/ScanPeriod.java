// Stand-in for the Kontakt beacon SDK (not on Maven Central): a setting that is only kept.
package com.kontakt.sdk.android.ble.configuration;

public enum ScanPeriod {
    RANGING
}
