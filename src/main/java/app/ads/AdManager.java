/*
 * Loads and shows AdMob and Audience Network interstitial and native ads, configured from a JSON
 * settings response cached in SharedPreferences under the key "response". The constructor runs
 * loadSettings, and fetchSettings repeats the same parse. Both copy the parsed values into static
 * fields and prefs, write non-empty placement ids to a separate "ads" prefs file, then read the
 * ids back from that file. fetchSettings then reports a redirect, an update or success to a
 * SettingsCallback and runs initAdSdks. The native methods inflate a layout into a caller's
 * container, and the mixed ones fall back to the other network on error. Most state is static, so
 * the last activity handed to getInstance is the one the parse and SDK setup use.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardData;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import e5.m_2;
import e5.o_2;
import e5.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkUtils;

public class AdManager {


    /**
     * Settings parsed from APP_SETTINGS. Each keeps its initializer until a parse reaches its key.
     * After that, a missing or mistyped key gives "" or 0, because getJsonString and getJsonInt
     * swallow the exception.
     */
    public static String accountLink = "", privacyPolicyLink = "";
    public static int needInternet = 0;
    public static int updateDialogStatus = 0;
    public static int dialogBeforeAdShow = 0;
    public static String versionCode = "";
    public static int redirectOtherAppStatus = 0;
    public static String newPackageName = "";
    /**
     * Starts at 1. A parse that reaches app_adShowStatus and cannot read it sets 0, since
     * getJsonInt falls back to 0.
     */
    public static int adShowStatus = 1;
    public static int howShowAd = 0;
    public static String adPlatformSequence = "", alternateAdShow = "";


    /**
     * Filled from app_mainClickCntSwAd and app_innerClickCntSwAd and mirrored into prefs under
     * those same keys.
     */
    public static int mainClickCount = 0;
    public static int innerClickCount = 0;

    /**
     * Created anew in each delayed run of showFbInterstitial. That run's listener and its 5 s
     * timeout share it, so either one can dismiss it.
     */
    public Dialog progressDialog;

    /**
     * Set by the constructor to the prefs file named after the package. isVersionBlocked is static
     * and reads it, so calling that before any AdManager exists throws NullPointerException.
     */
    public static SharedPreferences prefs;

    /**
     * getInstance overwrites this on every call, even when the singleton already exists. Parsing,
     * prefs access and initAdSdks use whichever activity was passed last.
     */
    public static Activity activity;
    public static AdManager instance;
    /**
     * The "ads" prefs file. It holds the last non-empty placement ids, so ids survive a response
     * that leaves them blank.
     */
    public SharedPreferences adPrefs;


    /**
     * Read from PLACEMENT.Admob.AppID and stored as admobappid in the "ads" file when non-empty.
     * Unlike the placement ids below, it is never read back from that file.
     */
    public static String appId = "";

    /**
     * After a parse that reaches the "ads" step, this and the other placement ids hold the values
     * read back from that file. For example, if an earlier response stored Interstitial1 "X" and
     * the current one has "", this field ends up "X".
     */
    public static String admobInterstitialId = "";

    public static String admobNativeId = "";


    public static String admobAppOpenId = "";


    public static String admobBannerId = "";

    public static String fbInterstitialId = "";

    public static String fbNativeId = "";

    /**
     * Stored under the key "fbbanner" in the "ads" file, while fbBannerId uses "fbbanner1".
     * Swapping the keys would swap the two ids on the next read-back.
     */
    public static String fbNativeBannerId = "";

    public static String fbBannerId = "";

    /**
     * Holds the object passed to the success override of loadAdmobInterstitial, and null after a
     * failed load. Both show methods call d(activity) on it only when it is non-null, and neither
     * clears it.
     */
    public o5.a admobInterstitial;

    /**
     * Replaced on every loadAdmobInterstitial call. The load listener reads this field when it
     * fires, so an older load that finishes late reports to the newest callback.
     */
    public AdmobInterstitialCallback admobCallback;


    /**
     * Assigned in the delayed run of showFbInterstitial. It is nulled on dismissal, on error, by
     * the 5 s dialog timeout and by clearFbInterstitial. onAdLoaded returns early whenever it is
     * null, which is how those paths stop a late show.
     */
    public InterstitialAd fbInterstitial;

    /**
     * Like admobCallback, it is overwritten per call and read by the listener when it fires, not
     * captured at load time.
     */
    public FbInterstitialCallback fbCallback;

    /**
     * fetchSettings runs this once after onSuccess and initAdSdks, then nulls it. The redirect and
     * update outcomes leave it pending for a later successful fetch.
     */
    public static DismissCallback pendingCallback;

    /**
     * Each network's ad_showAdStatus value. initAdSdks acts on a network only when its value is
     * exactly 1, and a missing key leaves it 0.
     */
    public static int admobShowStatus = 0, fbShowStatus = 0;
    public ExitCallback exitCallback;

    /**
     * Set by showFbInterstitial. cancelFbTimer and clearFbInterstitial remove the pending
     * runnable. Before the first showFbInterstitial, handler is null and both of those swallow the
     * resulting exception.
     */
    public Runnable delayedRunnable;
    public Handler handler;

    /**
     * Publishes the activity in the static field before anything else, because loadSettings
     * reaches getSharedPreferences through that static field and not through the parameter.
     */
    public AdManager(Activity a) {
        activity = a;

        // The prefs file name is the package name. isVersionBlocked and the two parse methods all
        // share this file.
        prefs = a.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        loadSettings();
    }

    /**
     * Returns true only when the cached update flag is 1 and the comma-separated app_versionCode
     * list contains currentVersion as an exact token. For example, "12,15" blocks 15 but not 5 or
     * 150, and "12, 15" does not block 15 because the leading space stays in the token.
     */
    public static boolean isVersionBlocked(int currentVersion) {
        boolean isPresent = false;

        // Reads the stored flag rather than the static updateDialogStatus, so it reflects the last
        // value a parse managed to commit.
        if (prefs.getInt("app_updateAppDialogStatus", 0) == 1) {
            String versionName = prefs.getString("app_versionCode", "");

            String[] blockedVersions = versionName.split(",");
            try {
                isPresent = Arrays.asList(blockedVersions).contains("" + currentVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isPresent;
    }

    /**
     * Creates the singleton on the first call only, so only the first call runs the constructor
     * and loadSettings. The static activity is replaced on every call regardless.
     */
    public static AdManager getInstance(Activity a) {


        activity = a;

        if(instance == null) {
            instance = new AdManager(a);
        }


        return instance;
    }


    /**
     * Static, and driven only by the static flags and activity. It therefore acts on whatever the
     * most recent parse left behind. fetchSettings calls it on the success path.
     */
    public static void initAdSdks() {


        // Calls o_2.a with the activity and a listener whose a override does nothing, and only
        // when the Admob ad_showAdStatus is 1.
        if (admobShowStatus == 1)
            o_2.a(activity, new k5.c_2() {
                @Override
                public void a(k5.b_2 initializationStatus) {

                }
            });

        // When the Audience Network flag is 1, initializes that SDK with the current activity and
        // registers the given device hash as a test device.
        if (fbShowStatus == 1) {
            AudienceNetworkAds.initialize(activity);
            AdSettings.addTestDevice(
                    "YOUR_TEST_DEVICE_HASH");


        }

    }


    /**
     * Loads one AdMob native ad for admobId into the small layout and has no fallback, so a failed
     * load hides the container and reports onFailed. Every call builds a new loader, so
     * overlapping calls on one container leave whichever ad arrives last.
     */
    public void showAdmobNativeSmall(Activity activity, ViewGroup container, NativeAdCallback callback, String admobId) {

        Log.e("Adhub_ad_id", "show_ADMOB_NATIVE_SMALL: " + admobId);

        e5.e_2.a builder = new e5.e_2.a(activity, admobId);
        builder.c(new s5.b_2.c_2() {

            @Override
            public void a(s5.b_2 nativeAd) {
                // Each asset view is registered on the NativeAdView first. setNativeAd at the end
                // then ties the ad to these registered views.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_small, null);
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                // The value from f() goes to the media view. d(), b() and c() fill the headline,
                // body and button texts, which are set without null checks.
                adView.getMediaView().setMediaContent(nativeAd.f());

                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                ((TextView) adView.getBodyView()).setText(nativeAd.b());
                ((Button) adView.getCallToActionView()).setText(nativeAd.c());

                // A missing icon uses GONE so it frees its space. The other optional fields use
                // INVISIBLE, which keeps the small layout's size fixed.
                if (nativeAd.e() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.e().a());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Price and store end up INVISIBLE in both branches. A present value is still
                // written into the hidden view.
                if (nativeAd.g() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.g());
                }

                if (nativeAd.i() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.i());
                }

                // Only the rating and advertiser views become VISIBLE, and only when h() or a()
                // returns a value.
                if (nativeAd.h() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {

                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.h().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.a() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Called after every asset is filled, so the view is complete when it is bound.
                adView.setNativeAd(nativeAd);

                // Clearing first means a retry or a fallback replaces the previous ad instead of
                // stacking a second one.
                container.removeAllViews();
                container.addView(adView);
            }
        });

        // The video options and native options are built with their defaults and attached to the
        // loader before the request is made.
        u_2 videoOptions = new u_2.a().a();
        h5.e_2.a optionsBuilder = new h5.e_2.a();
        optionsBuilder.h(videoOptions);

        builder.f(optionsBuilder.a());

        // The m override logs, hides the container and calls onFailed. The p override makes the
        // container visible and calls onLoaded. These are the only places this method reports to
        // the callback.
        builder.e(new e5.c_2() {
            @Override
            public void m(m_2 loadAdError) {
                Log.e("adhub_admob_native_s", "onAdFailedToLoad: " + loadAdError.c());
                container.setVisibility(View.GONE);
                callback.onFailed();
            }

            @Override
            public void p() {
                super.p();
                Log.e("adhub_admob_native_s", "onAdLoaded: ");
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();
            }
        });

        // A default request starts the load. Everything after this happens in the listeners
        // registered above.
        e5.f_2 adRequest = new e5.f_2.a().c();
        e5.e_2 adLoader = builder.a();

        adLoader.a(adRequest);
    }


    /**
     * Tries an Audience Network native ad for fbId first. On error it hands the same container,
     * callback and admobId to showAdmobNativeMedium, so the callback gets onFailed only when both
     * networks fail, and onLoaded from whichever succeeds.
     */
    public void showFbAdmobMedium(Activity activity, ViewGroup container, NativeAdCallback callback, String admobId, String fbId) {

        Log.e("Adhub_ad_id", "show_FB_ADMOB_MED: " + admobId);
        Log.e("Adhub_ad_id", "show_FB_ADMOB_MED: " + fbId);

        NativeAd nativeAd = new NativeAd(activity, fbId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Does not touch the container or the callback here, because showAdmobNativeMedium
            // reports the final outcome.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("adhub_fb_native", "onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // Fall back to AdMob
                showAdmobNativeMedium(activity, container, callback, admobId);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The callback hears onLoaded before the container is cleared and refilled. Code
                // in onLoaded therefore still sees the container's previous children.
                Log.e("adhub_fb_native", "onAdLoaded: ");
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();

                // Drops any earlier view registration of this ad before new views are registered
                // below.
                nativeAd.unregisterView();

                // The same layout that showFbNative uses. Only the ids looked up below are wired
                // to the ad.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_unit_fb_splash, null);
                container.removeAllViews();
                container.addView(adView);


                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativeAdLayout);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdOptionsView is tinted white and inserted at index 0 of an emptied
                // container, so repeated loads do not accumulate icons.
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                adOptionsView.setIconColor(Color.parseColor("#ffffff"));
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);


                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Every playback event handler is empty. Media events have no effect on the
                // container or the callback.
                nativeAdMedia.setListener(new MediaViewListener() {
                    @Override
                    public void onVolumeChange(MediaView mediaView, float v) {

                    }

                    @Override
                    public void onPause(MediaView mediaView) {

                    }

                    @Override
                    public void onPlay(MediaView mediaView) {

                    }

                    @Override
                    public void onComplete(MediaView mediaView) {

                    }

                    @Override
                    public void onEnterFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onExitFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenBackground(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenForeground(MediaView mediaView) {

                    }
                });
                // The title view shows the advertiser name, and the call-to-action button is
                // hidden when the ad has none.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText("Sponsored");

                // Only the icon, the media and the button take clicks. The title, body and social
                // context are shown but are not in the list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);

                // adView is the registered root, and the media and icon views are passed as the
                // ad's media and icon targets.
                nativeAd.registerViewForInteraction(
                        adView, nativeAdMedia, nativeAdIcon, clickableViews);



                // Tags each text and icon view with its component type. The media view is left
                // untagged.
                NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
                NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
                NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
                NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Tries an Audience Network native banner for fbId first. On error it passes the same
     * container and callback to showAdmobNativeSmall, which reports the final outcome. The
     * callback therefore sees onFailed only if AdMob also fails.
     */
    public void showFbAdmobSmall(Activity activity, ViewGroup container, NativeAdCallback callback, String admobId, String fbId) {

        Log.e("Adhub_ad_id", "show_FB_ADMOB_SMALL: " + admobId);
        Log.e("Adhub_ad_id", "show_FB_ADMOB_SMALL: " + fbId);

        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, fbId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // The callback is not called here, because the AdMob fallback owns the result from
            // this point.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("adhub_fb_banner", "onError: " + adError.getErrorMessage());

                // Fall back to AdMob
                showAdmobNativeSmall(activity, container, callback, admobId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown and onLoaded is reported before the identity check. If ad
                // is a different object, the caller is told the ad loaded while the container
                // keeps its old content.
                Log.e("adhub_fb_banner", "onAdLoaded: " + ad);
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();

                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }


                // Clears the banner's earlier registration so the freshly inflated views can be
                // registered.
                nativeBannerAd.unregisterView();

                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_unit_fb_native_banner, null);
                container.removeAllViews();
                container.addView(adView);


                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativeAdLayout);
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // A horizontal AdOptionsView with size argument 20. It is added at index 0 of a
                // cleared container.
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout,
                        AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // The title, button, icon and social context are clickable. The sponsored label is
                // not.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIconView);
                clickableViews.add(nativeAdSocialContext);

                nativeBannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };


        // The ALL media cache flag asks the SDK to fetch the banner's media as part of the load
        // before it reports back.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Loads an Audience Network native banner with no fallback. It is the fallback target of
     * showAdmobFbSmall, so its onFailed is the last word for that chain. Apart from the error
     * path, it fills the same layout as showFbAdmobSmall.
     */
    public void showFbBanner(Activity activity, ViewGroup container, NativeAdCallback callback, String fbId) {

        Log.e("Adhub_ad_id", "show_FB_BANNER: " + fbId);

        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, fbId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The container is hidden before onFailed, so the callback already sees it gone.
                container.setVisibility(View.GONE);
                callback.onFailed();

                Log.e("adhub_fb_banner", "onError: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same order as the mixed version: visibility and onLoaded come before the
                // identity check and before the view is built.
                Log.e("adhub_fb_banner", "onAdLoaded: " + ad);
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }


                nativeBannerAd.unregisterView();

                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_unit_fb_native_banner, null);
                container.removeAllViews();
                container.addView(adView);


                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativeAdLayout);
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout,
                        AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIconView);
                clickableViews.add(nativeAdSocialContext);

                nativeBannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };


        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());
    }


    /**
     * Loads an Audience Network native ad with no fallback, into the same layout as
     * showFbAdmobMedium. It is the fallback target of showAdmobFbMedium.
     */
    public void showFbNative(Activity activity, ViewGroup container, NativeAdCallback callback, String fbId) {

        Log.e("Adhub_ad_id", "show_FB_NATIVE: " + fbId);


        NativeAd nativeAd = new NativeAd(activity, fbId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Hides the container and then reports onFailed. No other network is tried.
                container.setVisibility(View.GONE);
                callback.onFailed();
                Log.e("adhub_fb_native", "onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("adhub_fb_native", "onAdLoaded: ");
                container.setVisibility(View.VISIBLE);
                // onLoaded comes before the layout is inflated and attached.
                callback.onLoaded();

                nativeAd.unregisterView();

                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_unit_fb_splash, null);
                container.removeAllViews();
                container.addView(adView);


                NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativeAdLayout);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
                adOptionsView.setIconColor(Color.parseColor("#ffffff"));
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);


                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdMedia.setListener(new MediaViewListener() {
                    @Override
                    public void onVolumeChange(MediaView mediaView, float v) {

                    }

                    @Override
                    public void onPause(MediaView mediaView) {

                    }

                    @Override
                    public void onPlay(MediaView mediaView) {

                    }

                    @Override
                    public void onComplete(MediaView mediaView) {

                    }

                    @Override
                    public void onEnterFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onExitFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenBackground(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenForeground(MediaView mediaView) {

                    }
                });
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText("Sponsored");

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                // Only these three views take clicks, as in showFbAdmobMedium.
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(
                        adView, nativeAdMedia, nativeAdIcon, clickableViews);


                NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
                NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
                NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
                NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }


    /**
     * fetchSettings invokes it once, on its success path, and then clears the static reference.
     */
    public interface DismissCallback {
        void onDone();
    }


    /**
     * Both AdMob interstitial show methods call onDone before d(activity), and call it even when
     * nothing is loaded.
     */
    public interface ExitCallback {
        void onDone();
    }


    /**
     * Gets onFailed from the failure override or onLoaded from the success override of
     * loadAdmobInterstitial, through the admobCallback field.
     */
    public interface AdmobInterstitialCallback {
        void onLoaded();

        void onFailed();
    }

    /**
     * onLoaded fires only while fbInterstitial is still the current loaded ad, and it fires before
     * show. onFailed fires on an SDK error.
     */
    public interface FbInterstitialCallback {
        void onLoaded();

        void onFailed();
    }


    /**
     * In the mixed native methods, a first-network failure is not reported. Only the fallback
     * network's result reaches this callback.
     */
    public interface NativeAdCallback {
        void onLoaded();

        void onFailed();
    }


    /**
     * Runs from the constructor. It parses the cached response into the static fields, mirrors
     * them into prefs, and then reads the placement ids back from the "ads" file. Unlike
     * fetchSettings, it reads no EXTRA_DATA and reports to no callback. A JSON error stops the
     * parse where it happens: fields already assigned keep their new values, and later ones keep
     * their old ones.
     */
    public void loadSettings() {
        String response = prefs.getString("response", "");
        // With no cached response, nothing changes and every static keeps its initializer or the
        // values of an earlier parse.
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws when APP_SETTINGS is missing. That ends the parse before
                // any field is assigned.
                JSONObject appSettings = jsonObject.getJSONObject("APP_SETTINGS");


                accountLink = getJsonString(appSettings, "app_accountLink");
                privacyPolicyLink = getJsonString(appSettings, "app_privacyPolicyLink");
                needInternet = getJsonInt(appSettings, "app_needInternet");
                updateDialogStatus = getJsonInt(appSettings, "app_updateAppDialogStatus");
                versionCode = getJsonString(appSettings, "app_versionCode");
                redirectOtherAppStatus = getJsonInt(appSettings, "app_redirectOtherAppStatus");
                newPackageName = getJsonString(appSettings, "app_newPackageName");
                dialogBeforeAdShow = getJsonInt(appSettings, "app_dialogBeforeAdShow");
                adShowStatus = getJsonInt(appSettings, "app_adShowStatus");
                howShowAd = getJsonInt(appSettings, "app_howShowAd");
                adPlatformSequence = getJsonString(appSettings, "app_adPlatformSequence");
                alternateAdShow = getJsonString(appSettings, "app_alernateAdShow");
                mainClickCount = getJsonInt(appSettings, "app_mainClickCntSwAd");
                innerClickCount = getJsonInt(appSettings, "app_innerClickCntSwAd");
                // Read with getInt rather than getJsonInt, so a missing or non-numeric key throws
                // here. The fields above are then set in memory, but nothing is written to prefs
                // and no ids are parsed.
                boolean appOpenAdStatus = appSettings.getInt("app_AppOpenAdStatus") == 1;


                // Each put has its own commit, so each is a separate synchronous write.
                // dialogBeforeAdShow is parsed above but has no prefs key, so it lives only in
                // memory.
                prefs.edit().putString("app_accountLink", accountLink).commit();
                prefs.edit().putString("app_privacyPolicyLink", privacyPolicyLink).commit();
                prefs.edit().putInt("app_needInternet", needInternet).commit();
                prefs.edit().putInt("app_updateAppDialogStatus", updateDialogStatus).commit();
                prefs.edit().putString("app_versionCode", versionCode).commit();
                prefs.edit().putInt("app_redirectOtherAppStatus", redirectOtherAppStatus).commit();
                prefs.edit().putString("app_newPackageName", newPackageName).commit();
                prefs.edit().putInt("app_adShowStatus", adShowStatus).commit();
                prefs.edit().putInt("app_howShowAd", howShowAd).commit();
                prefs.edit().putString("app_adPlatformSequence", adPlatformSequence).commit();
                prefs.edit().putString("app_alernateAdShow", alternateAdShow).commit();
                prefs.edit().putInt("app_mainClickCntSwAd", mainClickCount).commit();
                prefs.edit().putInt("app_innerClickCntSwAd", innerClickCount).commit();

                prefs.edit().putBoolean("app_AppOpenAdStatus", appOpenAdStatus).commit();


                // PLACEMENT.Admob must exist. Without it the parse stops after the settings above
                // were committed, and the id fields keep their previous values.
                JSONObject admobObj = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Admob");

                admobShowStatus = getJsonInt(admobObj, "ad_showAdStatus");
                appId = getJsonString(admobObj, "AppID");

                admobBannerId = getJsonString(admobObj, "Banner1");

                admobInterstitialId = getJsonString(admobObj, "Interstitial1");

                admobNativeId = getJsonString(admobObj, "Native1");

                admobAppOpenId = getJsonString(admobObj, "AppOpen");
                // Stores the raw AppOpen value, even when it is empty. The else branch below may
                // overwrite it.
                prefs.edit().putString("AppOpenID", admobAppOpenId).commit();


                // PLACEMENT.Facebookaudiencenetwork must exist as well. If it is missing, the
                // AdMob ids above are set in memory but never reach the "ads" file.
                JSONObject fbObj = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                fbShowStatus = getJsonInt(fbObj, "ad_showAdStatus");

                fbBannerId = getJsonString(fbObj, "Banner1");

                fbNativeBannerId = getJsonString(fbObj, "NativeBanner1");

                fbInterstitialId = getJsonString(fbObj, "Interstitial1");

                fbNativeId = getJsonString(fbObj, "Native1");


                // Only non-empty ids are written. An id left blank in a newer response therefore
                // keeps the one stored by an earlier parse, and the read-back below restores it
                // into the field.
                adPrefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE);
                SharedPreferences.Editor adPrefEditor = adPrefs.edit();

                if (!appId.equals(""))
                    adPrefEditor.putString("admobappid", appId);

                if (!admobInterstitialId.equals(""))
                    adPrefEditor.putString("admobint", admobInterstitialId);
                if (!admobNativeId.equals(""))
                    adPrefEditor.putString("admobnative", admobNativeId);
                if (!admobBannerId.equals(""))
                    adPrefEditor.putString("admobnativebannner", admobBannerId);

                if (!admobAppOpenId.equals(""))
                    adPrefEditor.putString("admobopen", admobAppOpenId);


                if (!fbInterstitialId.equals(""))
                    adPrefEditor.putString("fbint", fbInterstitialId);
                if (!fbNativeId.equals(""))
                    adPrefEditor.putString("fbnative", fbNativeId);

                if (!fbNativeBannerId.equals(""))
                    adPrefEditor.putString("fbbanner", fbNativeBannerId);

                if (!fbBannerId.equals(""))
                    adPrefEditor.putString("fbbanner1", fbBannerId);
                // A single commit writes every non-empty id together, unlike the
                // one-commit-per-key writes to prefs above.
                adPrefEditor.commit();

                // Both branches read back the same eight ids. Only the else branch rewrites
                // AppOpenID from the "ads" file. With adShowStatus 1, AppOpenID keeps the raw
                // value from this response, which may be empty. With any other value, it takes the
                // last non-empty app-open id.
                if (adShowStatus == 1) {

                    adPrefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE);

                    admobAppOpenId = adPrefs.getString("admobopen", "");
                    admobInterstitialId = adPrefs.getString("admobint", "");
                    admobNativeId = adPrefs.getString("admobnative", "");
                    admobBannerId = adPrefs.getString("admobnativebannner", "");

                    fbInterstitialId = adPrefs.getString("fbint", "");
                    fbNativeId = adPrefs.getString("fbnative", "");
                    fbNativeBannerId = adPrefs.getString("fbbanner", "");
                    fbBannerId = adPrefs.getString("fbbanner1", "");

                } else {
                    adPrefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE);

                    admobAppOpenId = adPrefs.getString("admobopen", "");
                    admobInterstitialId = adPrefs.getString("admobint", "");
                    admobNativeId = adPrefs.getString("admobnative", "");
                    admobBannerId = adPrefs.getString("admobnativebannner", "");

                    fbInterstitialId = adPrefs.getString("fbint", "");
                    fbNativeId = adPrefs.getString("fbnative", "");
                    fbNativeBannerId = adPrefs.getString("fbbanner", "");
                    fbBannerId = adPrefs.getString("fbbanner1", "");

                    prefs.edit().putString("AppOpenID", admobAppOpenId).commit();

                }




            } catch (Exception e) {
                // The whole parse has one catch. An error only logs, and no caller is told.
                Log.e("rrrrr", e.getMessage());
            }
        }
    }

    /**
     * Parses the response cached in prefs. It then calls onExtraData if parsing got that far,
     * followed by exactly one of onRedirect, onUpdate or onSuccess. Every exception in
     * the parse is swallowed.
     */
    public void fetchSettings(SettingsCallback callback, int currentVersion) {

        // Reads the same cached response as loadSettings, so its result depends on whatever was
        // last stored under "response".
        String response = prefs.getString("response", "");

        // With no cached response, this method does nothing at all: no callback of any kind, no
        // SDK setup and no pendingCallback.
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The steps up to the "ads" write match loadSettings, including which missing keys
                // end the parse early.
                JSONObject appSettings = jsonObject.getJSONObject("APP_SETTINGS");


                accountLink = getJsonString(appSettings, "app_accountLink");
                privacyPolicyLink = getJsonString(appSettings, "app_privacyPolicyLink");
                needInternet = getJsonInt(appSettings, "app_needInternet");
                updateDialogStatus = getJsonInt(appSettings, "app_updateAppDialogStatus");
                versionCode = getJsonString(appSettings, "app_versionCode");
                redirectOtherAppStatus = getJsonInt(appSettings, "app_redirectOtherAppStatus");
                newPackageName = getJsonString(appSettings, "app_newPackageName");
                dialogBeforeAdShow = getJsonInt(appSettings, "app_dialogBeforeAdShow");
                adShowStatus = getJsonInt(appSettings, "app_adShowStatus");
                howShowAd = getJsonInt(appSettings, "app_howShowAd");
                adPlatformSequence = getJsonString(appSettings, "app_adPlatformSequence");
                alternateAdShow = getJsonString(appSettings, "app_alernateAdShow");
                mainClickCount = getJsonInt(appSettings, "app_mainClickCntSwAd");
                innerClickCount = getJsonInt(appSettings, "app_innerClickCntSwAd");
                boolean appOpenAdStatus = appSettings.getInt("app_AppOpenAdStatus") == 1;


                prefs.edit().putString("app_accountLink", accountLink).commit();
                prefs.edit().putString("app_privacyPolicyLink", privacyPolicyLink).commit();
                prefs.edit().putInt("app_needInternet", needInternet).commit();
                prefs.edit().putInt("app_updateAppDialogStatus", updateDialogStatus).commit();
                prefs.edit().putString("app_versionCode", versionCode).commit();
                prefs.edit().putInt("app_redirectOtherAppStatus", redirectOtherAppStatus).commit();
                prefs.edit().putString("app_newPackageName", newPackageName).commit();
                prefs.edit().putInt("app_adShowStatus", adShowStatus).commit();
                prefs.edit().putInt("app_howShowAd", howShowAd).commit();
                prefs.edit().putString("app_adPlatformSequence", adPlatformSequence).commit();
                prefs.edit().putString("app_alernateAdShow", alternateAdShow).commit();
                prefs.edit().putInt("app_mainClickCntSwAd", mainClickCount).commit();
                prefs.edit().putInt("app_innerClickCntSwAd", innerClickCount).commit();

                prefs.edit().putBoolean("app_AppOpenAdStatus", appOpenAdStatus).commit();

                /**************************************************Admob**********************************************************/
                JSONObject admobObj = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Admob");

                admobShowStatus = getJsonInt(admobObj, "ad_showAdStatus");
                appId = getJsonString(admobObj, "AppID");

                admobBannerId = getJsonString(admobObj, "Banner1");

                admobInterstitialId = getJsonString(admobObj, "Interstitial1");

                admobNativeId = getJsonString(admobObj, "Native1");

                admobAppOpenId = getJsonString(admobObj, "AppOpen");
                prefs.edit().putString("AppOpenID", admobAppOpenId).commit();


                /**************************************************FB Ads**********************************************************/

                JSONObject fbObj = jsonObject.getJSONObject("PLACEMENT").getJSONObject("Facebookaudiencenetwork");
                // The Audience Network ids are read in a different order than in loadSettings.
                // Each goes to the same field, so the result is the same.
                fbShowStatus = getJsonInt(fbObj, "ad_showAdStatus");

                fbNativeBannerId = getJsonString(fbObj, "NativeBanner1");

                fbInterstitialId = getJsonString(fbObj, "Interstitial1");

                fbNativeId = getJsonString(fbObj, "Native1");

                fbBannerId = getJsonString(fbObj, "Banner1");


                adPrefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE);
                SharedPreferences.Editor adPrefEditor = adPrefs.edit();

                if (!appId.equals(""))
                    adPrefEditor.putString("admobappid", appId);

                if (!admobInterstitialId.equals(""))
                    adPrefEditor.putString("admobint", admobInterstitialId);
                if (!admobNativeId.equals(""))
                    adPrefEditor.putString("admobnative", admobNativeId);
                if (!admobBannerId.equals(""))
                    adPrefEditor.putString("admobnativebannner", admobBannerId);

                if (!admobAppOpenId.equals(""))
                    adPrefEditor.putString("admobopen", admobAppOpenId);


                if (!fbInterstitialId.equals(""))
                    adPrefEditor.putString("fbint", fbInterstitialId);
                if (!fbNativeId.equals(""))
                    adPrefEditor.putString("fbnative", fbNativeId);

                if (!fbNativeBannerId.equals(""))
                    adPrefEditor.putString("fbbanner", fbNativeBannerId);

                if (!fbBannerId.equals(""))
                    adPrefEditor.putString("fbbanner1", fbBannerId);
                adPrefEditor.commit();

                if (adShowStatus == 1) {

                    adPrefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE);

                    admobAppOpenId = adPrefs.getString("admobopen", "");
                    admobInterstitialId = adPrefs.getString("admobint", "");
                    admobNativeId = adPrefs.getString("admobnative", "");
                    admobBannerId = adPrefs.getString("admobnativebannner", "");

                    fbInterstitialId = adPrefs.getString("fbint", "");
                    fbNativeId = adPrefs.getString("fbnative", "");
                    fbNativeBannerId = adPrefs.getString("fbbanner", "");
                    fbBannerId = adPrefs.getString("fbbanner1", "");

                } else {
                    adPrefs = activity.getSharedPreferences("ads", Context.MODE_PRIVATE);

                    admobAppOpenId = adPrefs.getString("admobopen", "");
                    admobInterstitialId = adPrefs.getString("admobint", "");
                    admobNativeId = adPrefs.getString("admobnative", "");
                    admobBannerId = adPrefs.getString("admobnativebannner", "");

                    fbInterstitialId = adPrefs.getString("fbint", "");
                    fbNativeId = adPrefs.getString("fbnative", "");
                    fbNativeBannerId = adPrefs.getString("fbbanner", "");
                    fbBannerId = adPrefs.getString("fbbanner1", "");

                    prefs.edit().putString("AppOpenID", admobAppOpenId).commit();

                }


                // Required. If EXTRA_DATA is missing, the exception skips onExtraData, but the
                // outcome below is still chosen.
                JSONObject extraData = jsonObject.getJSONObject("EXTRA_DATA");

                // Runs before the outcome is decided, so the callback gets the extra data before
                // onRedirect, onUpdate or onSuccess.
                callback.onExtraData(extraData);


            } catch (Exception e) {
            }

            // Redirect wins over every other outcome. When it is 1, only onRedirect runs in this
            // call: onSuccess and initAdSdks are skipped, and pendingCallback stays set.
            if (redirectOtherAppStatus == 1) {
                // The package name comes from prefs, not from the static field. After a parse that
                // stopped early, it is the value stored by an earlier run. The outcome decision
                // itself uses the statics, so a failed parse decides from previous or default
                // values, which with defaults means onSuccess.
                callback.onRedirect(prefs.getString("app_newPackageName", ""));
            } else {
                // Both the in-memory flag and the stored flag inside isVersionBlocked must be 1.
                // For example, with currentVersion 15, flag 1 and app_versionCode "14,15",
                // onUpdate receives the store address built from this app's own package name.
                if (updateDialogStatus == 1 && isVersionBlocked(currentVersion)) {
                    callback.onUpdate("https://play.google.com/store/apps/details?id=" + activity.getPackageName());

                } else {
                    callback.onSuccess();

                    // SDK initialization happens after onSuccess returns. Code in onSuccess
                    // therefore runs before either SDK has been initialized by this class.
                    initAdSdks();

                    // Run after initAdSdks and then cleared, so a second successful fetch does not
                    // repeat it.
                    if (pendingCallback != null) {
                        pendingCallback.onDone();
                        pendingCallback = null;
                    }

                }
            }
        }
    }


    /**
     * Builds the list from the JSON array stored under MORE_APP_EXIT in the "ad_pref" file. A
     * missing key gives "", which JSONArray rejects, so the result is an empty list and never
     * null. A bad element stops the loop: with three entries and a broken second one, the list
     * holds only the first.
     */
    public ArrayList<AppInfo> getMoreAppsExit() {

        ArrayList<AppInfo> moreApps = new ArrayList<>();
        SharedPreferences sp = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(sp.getString("MORE_APP_EXIT", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // All five keys are required. getString throws on any missing one, ending the loop
                // at that element.
                AppInfo appInfo = new AppInfo(
                        jsonObject.getString("app_id"),
                        jsonObject.getString("app_name"),
                        jsonObject.getString("app_packageName"),
                        jsonObject.getString("app_logo"),
                        jsonObject.getString("app_status")
                );


                moreApps.add(appInfo);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return moreApps;
    }


    /**
     * Same parsing and the same failure rules as getMoreAppsExit, but reads the MORE_APP key.
     */
    public ArrayList<AppInfo> getMoreApps() {

        ArrayList<AppInfo> moreApps = new ArrayList<>();
        SharedPreferences sp = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(sp.getString("MORE_APP", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo(
                        jsonObject.getString("app_id"),
                        jsonObject.getString("app_name"),
                        jsonObject.getString("app_packageName"),
                        jsonObject.getString("app_logo"),
                        jsonObject.getString("app_status")
                );


                moreApps.add(appInfo);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return moreApps;
    }


    /**
     * Same parsing and the same failure rules as getMoreAppsExit, but reads the MORE_APP_SPLASH
     * key.
     */
    public ArrayList<AppInfo> getMoreAppsSplash() {

        ArrayList<AppInfo> moreApps = new ArrayList<>();
        SharedPreferences sp = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(sp.getString("MORE_APP_SPLASH", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfo appInfo = new AppInfo(
                        jsonObject.getString("app_id"),
                        jsonObject.getString("app_name"),
                        jsonObject.getString("app_packageName"),
                        jsonObject.getString("app_logo"),
                        jsonObject.getString("app_status")
                );


                moreApps.add(appInfo);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return moreApps;
    }


    /**
     * Delegates to NetworkUtils. showFbInterstitial uses it to decide whether the progress dialog
     * is shown.
     */
    public final boolean isNetworkAvailable(Activity activity) {
        return NetworkUtils.isNetworkAvailable(activity);
    }


    /**
     * Starts loading an AdMob interstitial for admobId with a default request. The result lands in
     * admobInterstitial for the two show methods. The callback goes into a field first, because
     * the listener reads the field when it fires.
     */
    public void loadAdmobInterstitial(Activity activity, AdmobInterstitialCallback callback, String admobId) {
        Log.e("Adhub_ad_id", "load_ADMOB_INTR: " + admobId);


        admobCallback = callback;

        o5.a.a(activity, admobId, new e5.f_2.a().c(), new o5.b_2() {
            @Override
            public void a(m_2 loadAdError) {
                super.a(loadAdError);

                // Cleared on failure so the show methods skip d(activity) instead of reusing an
                // older object.
                admobInterstitial = null;

                admobCallback.onFailed();
                Log.e("adhub_admob_intr", "onAdFailedToLoad: " + loadAdError.c());
            }

            @Override
            public void b(o5.a interstitialAd) {
                super.b(interstitialAd);
                // Replaces any previous object, whether or not it was ever shown.
                admobInterstitial = interstitialAd;

                admobCallback.onLoaded();
                Log.e("adhub_admob_intr", "onAdLoaded: ");

            }
        });

    }


    /**
     * Removes only the run still waiting in the 1 s delay. A load already started is not stopped,
     * and its listener still fires.
     */
    public void cancelFbTimer() {
        try {
            handler.removeCallbacks(delayedRunnable);

        } catch (Exception e) {

        }
    }

    /**
     * Cancels a pending start and drops the reference. A load already in flight then returns early
     * in onAdLoaded, because fbInterstitial is null.
     */
    public void clearFbInterstitial() {
        try {
            // Leaves progressDialog and fbCallback as they are. A dialog already showing closes on
            // the 5 s timeout or on an SDK error, not here.
            handler.removeCallbacks(delayedRunnable);
            if (fbInterstitial != null) {
                fbInterstitial = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 for a missing key or a non-numeric value. org.json coerces numbers, so "1" gives 1
     * and 2.7 gives 2.
     */
    public final int getJsonInt(JSONObject jsonObject, String key) {
        int returnValue = 0;
        try {
            returnValue = jsonObject.getInt(key);
        } catch (Exception e) {
        }
        return returnValue;
    }

    /**
     * Returns "" when the key is missing. Non-string values are converted to text, so a number 5
     * gives "5".
     */
    public final String getJsonString(JSONObject jsonObject, String key) {
        String returnValue = "";
        try {
            returnValue = jsonObject.getString(key);
        } catch (Exception e) {
        }

        return returnValue;
    }


    /**
     * After a 1000 ms delay, it creates an Audience Network interstitial for fbId, loads it, and
     * shows it from onAdLoaded if the activity is at least RESUMED. Each call replaces handler and
     * delayedRunnable, so cancelFbTimer afterwards can remove only the newest pending run.
     */
    public void showFbInterstitial(AppCompatActivity activity, FbInterstitialCallback callback, String fbId) {
        Log.e("Adhub_ad_id", "showFbFullAd: " + fbId);


        fbCallback = callback;

        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                // The dialog is built on every run and is not cancelable, but it is shown only
                // when dialogBeforeAdShow is 1 and the network is available.
                progressDialog = new Dialog(activity);
                progressDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.fb_ad_progress_dialog, null));
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The 5000 ms timeout is posted whenever the flag is 1, even if the dialog was not
                // shown. If the dialog is still up at that point, it is dismissed and
                // fbInterstitial is nulled. A load finishing at 6 s then returns early, and the
                // callback hears nothing from onAdLoaded. A load finishing at 3 s closes the
                // dialog itself, and the timeout finds nothing showing.
                if (AdManager.dialogBeforeAdShow == 1) {
                    if (isNetworkAvailable(activity)) {
                        progressDialog.show();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (progressDialog.isShowing() && progressDialog != null) {
                                    progressDialog.dismiss();

                                    fbInterstitial = null;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 5000);
                }
                // Assigned before loading because every listener method checks or clears this
                // field, not a local variable.
                fbInterstitial = new InterstitialAd(activity, fbId);

                // Create listeners for the Interstitial Ad
                InterstitialAdExtendedListener interstitialAdListener =
                        new InterstitialAdExtendedListener() {
                            // The listener's effects all go through fields, so a later
                            // showFbInterstitial call changes what an earlier listener sees.
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Clearing on dismissal makes a repeated load callback return
                                // early instead of showing the same ad again.
                                fbInterstitial = null;
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("adhub_fb_intr", "onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());

                                // onFailed runs before the reference is cleared and the dialog is
                                // closed.
                                fbCallback.onFailed();
                                fbInterstitial = null;

                                try {
                                    if (progressDialog.isShowing() && progressDialog != null) {
                                        progressDialog.dismiss();

                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Returns early when the timeout, clearFbInterstitial or a dismissal
                            // has nulled the field, or when the current ad is not loaded. In that
                            // case neither onLoaded nor a show happens.
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.e("adhub_fb_intr", "onAdLoaded");
                                // Show the ad

                                if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {
                                    return;
                                }

                                try {
                                    if (progressDialog.isShowing() && progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }

                                // onLoaded is reported before the lifecycle check. If the activity
                                // is below RESUMED, the caller hears loaded but show is skipped,
                                // and the loaded ad stays in fbInterstitial.
                                fbCallback.onLoaded();

                                // Ensure the activity is still in a valid state
                                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    fbInterstitial.show();
                                }
                            }


                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }

                            @Override
                            public void onRewardedAdCompleted() {
                                // Rewarded Ad view complete
                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {
                                // Rewarded Ad server success callback
                            }

                            @Override
                            public void onRewardedAdServerFailed() {
                                // Rewarded Ad failed callback
                            }

                            @Override
                            public void onInterstitialActivityDestroyed() {

                            }
                        };

                // Attaches the listener, asks for video to be cached, and sets reward data built
                // from these fixed values.
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                        fbInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                                .build();

                fbInterstitial.loadAd(loadAdConfig);

            }
        };

        // The whole creation and load waits 1000 ms. Calling cancelFbTimer or clearFbInterstitial
        // within that window stops it.
        handler.postDelayed(delayedRunnable, 1000);


    }


    /**
     * Tries AdMob first into the medium layout. On failure it passes the same container and
     * callback to showFbNative, so onFailed is reported only when both networks fail.
     */
    public void showAdmobFbMedium(Activity activity, ViewGroup container, NativeAdCallback callback, String admobId, String fbId) {

        Log.e("Adhub_ad_id", "show_ADMOB_FB_MED: " + admobId);
        Log.e("Adhub_ad_id", "show_ADMOB_FB_MED: " + fbId);

        e5.e_2.a builder = new e5.e_2.a(activity, admobId);
        builder.c(new s5.b_2.c_2() {

            @Override
            public void a(s5.b_2 nativeAd) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_med, null);
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                // The medium layout fills the media, headline, body and button, and shows the icon
                // when one exists.
                adView.getMediaView().setMediaContent(nativeAd.f());

                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                ((TextView) adView.getBodyView()).setText(nativeAd.b());
                ((Button) adView.getCallToActionView()).setText(nativeAd.c());

                if (nativeAd.e() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.e().a());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Price and store are GONE in both branches. A present value is still written into
                // the hidden view.
                if (nativeAd.g() == null) {
                    adView.getPriceView().setVisibility(View.GONE);
                } else {
                    adView.getPriceView().setVisibility(View.GONE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.g());
                }

                if (nativeAd.i() == null) {
                    adView.getStoreView().setVisibility(View.GONE);
                } else {
                    adView.getStoreView().setVisibility(View.GONE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.i());
                }

                // The rating and advertiser are filled when present, but their views are set GONE
                // either way.
                if (nativeAd.h() != null) {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.h().floatValue());
                }
                adView.getStarRatingView().setVisibility(View.GONE);


                if (nativeAd.a() != null) {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                }
                adView.getAdvertiserView().setVisibility(View.GONE);


                adView.setNativeAd(nativeAd);

                container.removeAllViews();
                container.addView(adView);
            }
        });

        u_2 videoOptions = new u_2.a().a();
        h5.e_2.a optionsBuilder = new h5.e_2.a();
        optionsBuilder.h(videoOptions);

        builder.f(optionsBuilder.a());

        // The m override does not hide the container or report. showFbNative takes over and
        // decides both.
        builder.e(new e5.c_2() {
            @Override
            public void m(m_2 loadAdError) {
                Log.e("adhub_admob_native_med", "onAdFailedToLoad: " + loadAdError.c());
                // Fall back to Facebook
                showFbNative(activity, container, callback, fbId);
            }

            @Override
            public void p() {
                super.p();
                Log.e("adhub_admob_native_med", "onAdLoaded: ");
                // Success makes the container visible and calls onLoaded, the same as the pure
                // AdMob medium method.
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();
            }
        });

        e5.f_2 adRequest = new e5.f_2.a().c();
        e5.e_2 adLoader = builder.a();

        adLoader.a(adRequest);
    }


    /**
     * Tries AdMob first into the small layout. On failure it passes the same container and
     * callback to showFbBanner, which owns the final result. The visibility rules match
     * showAdmobNativeSmall.
     */
    public void showAdmobFbSmall(Activity activity, ViewGroup container, NativeAdCallback callback, String admobId, String fbId) {

        Log.e("Adhub_ad_id", "show_ADMOB_FB_SMALL: " + admobId);
        Log.e("Adhub_ad_id", "show_ADMOB_FB_SMALL: " + fbId);

        e5.e_2.a builder = new e5.e_2.a(activity, admobId);
        builder.c(new s5.b_2.c_2() {

            @Override
            public void a(s5.b_2 nativeAd) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_small, null);
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                adView.getMediaView().setMediaContent(nativeAd.f());

                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                ((TextView) adView.getBodyView()).setText(nativeAd.b());
                ((Button) adView.getCallToActionView()).setText(nativeAd.c());

                if (nativeAd.e() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.e().a());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.g() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.g());
                }

                if (nativeAd.i() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.i());
                }

                if (nativeAd.h() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {

                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.h().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.a() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                adView.setNativeAd(nativeAd);

                container.removeAllViews();
                container.addView(adView);
            }
        });

        u_2 videoOptions = new u_2.a().a();
        h5.e_2.a optionsBuilder = new h5.e_2.a();
        optionsBuilder.h(videoOptions);

        builder.f(optionsBuilder.a());

        builder.e(new e5.c_2() {
            @Override
            public void m(m_2 loadAdError) {
                // Leaves the container and callback untouched here, because showFbBanner hides the
                // container and reports onFailed if it fails too.
                Log.e("adhub_admob_native_s", "onAdFailedToLoad: " + loadAdError.c());
                // Fall back to Facebook
                showFbBanner(activity, container, callback, fbId);
            }

            @Override
            public void p() {
                super.p();
                Log.e("adhub_admob_native_s", "onAdLoaded: ");
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();
            }
        });

        e5.f_2 adRequest = new e5.f_2.a().c();
        e5.e_2 adLoader = builder.a();

        adLoader.a(adRequest);
    }


    /**
     * The callback runs before d(activity), and runs even when no ad is loaded. admobInterstitial
     * is not cleared, so a second call passes the same object to d again.
     */
    public void showAdmobInterstitial(Activity activity, ExitCallback callback) {
        exitCallback = callback;
        callback.onDone();

        if (admobInterstitial != null) {
            admobInterstitial.d(activity);
        }

    }

    /**
     * Runs with no timer and in the same order as showAdmobInterstitial. The null check uses a
     * local copy, while the call goes through the field, which still holds the same object when
     * read here.
     */
    public void showAdmobInterstitialDelayed(Activity activity, ExitCallback callback) {
        exitCallback = callback;
        o5.a interstitialAd = admobInterstitial;

        callback.onDone();

        if (interstitialAd != null) {
            admobInterstitial.d(activity);
        }

    }


    /**
     * Loads an AdMob native ad into the medium layout with no fallback. It is the fallback target
     * of showFbAdmobMedium, so its failure hides the container and ends that chain with onFailed.
     */
    public void showAdmobNativeMedium(Activity activity, ViewGroup container, NativeAdCallback callback, String admobId) {

        Log.e("Adhub_ad_id", "show_ADMOB_NATIVE_MED: " + admobId);

        e5.e_2.a builder = new e5.e_2.a(activity, admobId);
        builder.c(new s5.b_2.c_2() {

            @Override
            public void a(s5.b_2 nativeAd) {
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_med, null);
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                adView.getMediaView().setMediaContent(nativeAd.f());

                ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
                ((TextView) adView.getBodyView()).setText(nativeAd.b());
                ((Button) adView.getCallToActionView()).setText(nativeAd.c());

                if (nativeAd.e() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.e().a());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                // As in showAdmobFbMedium, price, store, rating and advertiser end up GONE whether
                // or not the ad has them.
                if (nativeAd.g() == null) {
                    adView.getPriceView().setVisibility(View.GONE);
                } else {
                    adView.getPriceView().setVisibility(View.GONE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.g());
                }

                if (nativeAd.i() == null) {
                    adView.getStoreView().setVisibility(View.GONE);
                } else {
                    adView.getStoreView().setVisibility(View.GONE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.i());
                }

                if (nativeAd.h() != null) {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.h().floatValue());
                }
                adView.getStarRatingView().setVisibility(View.GONE);


                if (nativeAd.a() != null) {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                }
                adView.getAdvertiserView().setVisibility(View.GONE);


                adView.setNativeAd(nativeAd);

                container.removeAllViews();
                container.addView(adView);
            }
        });

        u_2 videoOptions = new u_2.a().a();
        h5.e_2.a optionsBuilder = new h5.e_2.a();
        optionsBuilder.h(videoOptions);

        builder.f(optionsBuilder.a());

        // The m override hides the container before onFailed. The p override makes it visible
        // before onLoaded.
        builder.e(new e5.c_2() {
            @Override
            public void m(m_2 loadAdError) {
                Log.e("adhub_admob_native_m", "onAdFailedToLoad: " + loadAdError.c());
                container.setVisibility(View.GONE);
                callback.onFailed();


            }

            @Override
            public void p() {
                super.p();
                Log.e("adhub_admob_native_m", "onAdLoaded: ");
                container.setVisibility(View.VISIBLE);
                callback.onLoaded();

            }
        });

        e5.f_2 adRequest = new e5.f_2.a().c();
        e5.e_2 adLoader = builder.a();

        adLoader.a(adRequest);

    }


}
