// Stand-in for Google Play services' ConnectionResult: only a parameter type here (connecting never fails).
package com.google.android.gms.common;

public class ConnectionResult {
}
