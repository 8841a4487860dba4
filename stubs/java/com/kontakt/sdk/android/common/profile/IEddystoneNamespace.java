// Stand-in for the Kontakt beacon SDK (not on Maven Central): type only (Eddystone frames are not parsed).
package com.kontakt.sdk.android.common.profile;

public interface IEddystoneNamespace {
}
