/*
 * Stand-in for Google Mobile Ads (not served here; no ad service is rebuilt). It holds only the
 * members this app calls, and no ad ever loads or shows.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
