// Stand-in for the Kontakt beacon SDK (not on Maven Central): one iBeacon advertisement as read from a BLE scan.
package com.kontakt.sdk.android.common.profile;

import java.util.UUID;

/**
 * Only toString shows txPower here; the real device also offers it, with distance and proximity,
 * through getters.
 */
public class IBeaconDevice {
    private final UUID proximityUUID;
    private final int major, minor, rssi, txPower;
    private final String uniqueId;

    public IBeaconDevice(UUID proximityUUID, int major, int minor, int rssi, int txPower, String uniqueId) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.txPower = txPower;
        this.uniqueId = uniqueId;
    }

    public UUID getProximityUUID() { return proximityUUID; }

    public int getMajor() { return major; }

    public int getMinor() { return minor; }

    public int getRssi() { return rssi; }

    public String getUniqueId() { return uniqueId; }

    @Override
    public String toString() {
        return "IBeaconDevice{" + uniqueId + ", " + proximityUUID + ", major=" + major + ", minor=" + minor
                + ", rssi=" + rssi + ", txPower=" + txPower + "}";
    }
}
