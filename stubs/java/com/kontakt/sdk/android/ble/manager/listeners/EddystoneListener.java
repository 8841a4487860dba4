// Stand-in for the Kontakt beacon SDK (not on Maven Central): Eddystone listener type (never called: Eddystone frames are not parsed).
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

/**
 * Has only the discovered call; the real one also reports updates and losses.
 */
public interface EddystoneListener {
    void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace);
}
