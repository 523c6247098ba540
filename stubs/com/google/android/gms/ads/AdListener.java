// Stand-in for the ad SDK's AdListener: the ad stand-ins never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
