// Stand-in for the Kontakt beacon SDK (not on Maven Central): makes a ProximityManager.
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

public final class ProximityManagerFactory {
    public static ProximityManager create(Context context) {
        return new ProximityManager();
    }
}
