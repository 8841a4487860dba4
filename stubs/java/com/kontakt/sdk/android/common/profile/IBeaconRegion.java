// Stand-in for the Kontakt beacon SDK (not on Maven Central): the region a beacon was found in; only the "everywhere" region exists.
package com.kontakt.sdk.android.common.profile;

public final class IBeaconRegion {
    /**
     * Regions in the real SDK can also be built from a UUID, major and minor.
     */
    public static final IBeaconRegion EVERYWHERE = new IBeaconRegion();

    private IBeaconRegion() {
    }

    @Override
    public String toString() {
        return "IBeaconRegion{everywhere}";
    }
}
