// Stand-in for the Facebook Audience Network SDK's InterstitialAdExtendedListener (no ad server here).
package com.facebook.ads;

public interface InterstitialAdExtendedListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();

    void onInterstitialActivityDestroyed();
}
