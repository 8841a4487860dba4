// Stand-in for the Kontakt beacon SDK (not on Maven Central): the key is kept, nothing is checked.
package com.kontakt.sdk.android.common;

public final class KontaktSDK {
    private static String apiKey;

    public static void initialize(String key) {
        apiKey = key;
    }
}
