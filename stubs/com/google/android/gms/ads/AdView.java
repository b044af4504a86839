/*
 * Stand-in for Google Mobile Ads (not served here; no ad service is rebuilt). It holds only the
 * members this app calls, and no ad ever loads or shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty view where the banner would stand. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nothing: no ad is ever loaded. */
    public void loadAd(AdRequest adRequest) {
    }
}
