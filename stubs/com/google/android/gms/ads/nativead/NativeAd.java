// Stand-in for the AdMob SDK's NativeAd (no ad server here): the base type NativeAdView accepts.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
