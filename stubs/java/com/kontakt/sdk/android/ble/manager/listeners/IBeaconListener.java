// Stand-in for the Kontakt beacon SDK (not on Maven Central): receives iBeacons found by the ProximityManager, on the main thread.
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

/**
 * Has only the discovered call; the real one also reports updates and losses.
 */
public interface IBeaconListener {
    void onIBeaconDiscovered(IBeaconDevice iBeacon, IBeaconRegion region);
}
