/*
 * First splash screen: it starts a five-second countdown and hands Q a SettingsCallback whose
 * results decide what the skip button does. On success it may set up the app-open ad, preloads an
 * interstitial and, five seconds later, binds skip to show that ad and then open the second
 * splash; on failure it relaunches itself after five seconds. Update and redirect results open a
 * non-cancelable dialog instead. Skip stays disabled until the countdown ends, and back is ignored
 * throughout.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.SettingsCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AppOpenManager;

import connect.app.guidefordiamond.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import utils.NetworkUtils;

public class M_FirstSplashActivity extends ADS_SplashActivity {
    public ImageView arrowImage;
    public TextView countText;
    public FrameLayout skipLayout;

    /**
     * Counts down from 5 in step with the 5000 ms timer; changing one without the other misnumbers
     * the display.
     */
    public int secondsLeft = 5;



    public final void startCountdown() {
        skipLayout = findViewById(R.id.fl_skip);
        countText = findViewById(R.id.tv_count);
        arrowImage = findViewById(R.id.iv_darrow);


        // Disabled until the timer finishes; its click listener is set separately in onSuccess,
        // after that callback's own five-second delay.
        skipLayout.setEnabled(false);

        // Five seconds in total with one tick per second; each tick lowers secondsLeft and
        // prefixes a zero, so the first tick turns 5 into "04".
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft--;
                countText.setText("0" + secondsLeft);
            }

            @Override
            public void onFinish() {

                // When time runs out, the number gives way to an arrow and the now enabled skip
                // button pulses.
                skipLayout.setEnabled(true);


                countText.setText("00");
                countText.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);


                // Pulse repeats without end at two seconds per cycle.
                YoYo.with(Techniques.Pulse)
                        .duration(2000)
                        .repeat(YoYo.INFINITE)
                        .playOn(skipLayout);
            }
        }.start();
    }

    public int getVersionCode() {
        PackageManager manager = this.getPackageManager();
        try {
            // If the package lookup fails, 0 is returned as the version code handed to Q.
            return manager.getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate. The default encoding ends the string
     * with a newline.
     */
    public final void logSignatureHash() {

        try {
            // GET_SIGNATURES fills info.signatures with the signing certificates.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the standard alias for SHA-1; a fresh digest per certificate keeps the
                // hashes separate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("dsity_hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Each failure is logged under its own tag and the splash continues.
            Log.e("dsity_name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("dsity_no such algorithm", e.toString());
        } catch (Exception e) {
            Log.e("dsity_exception", e.toString());
        }
    }

    public void showInstallNewAppDialog(final String url) {
        final Dialog dialog = new Dialog(M_FirstSplashActivity.this);


        // Not cancelable, and the click handler here does not dismiss it, so the dialog stays over
        // the splash.
        dialog.setCancelable(false);

        LayoutInflater inflater = getLayoutInflater();
        // Inflating with no parent drops the root's layout params, which is why the window size is
        // set explicitly after show.
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogLayout);

        TextView txtInstall = dialogLayout.findViewById(R.id.update);
        TextView txt_title = dialogLayout.findViewById(R.id.txt_title);
        TextView txt_decription = dialogLayout.findViewById(R.id.txt_decription);

        txtInstall.setText("Install Now");
        txt_title.setText("Install our new app now and enjoy");
        txt_decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        txtInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // If ActivityNotFoundException escapes this call, it is ignored and the dialog
                    // stays open.
                    W(M_FirstSplashActivity.this);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });


        // On API 21 and up the dialog is created first; the window width and background are
        // applied after show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // Full width and wrap-content height, with the default dialog background cleared so only
        // the inflated layout draws.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void showUpdateDialog(String url) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        LayoutInflater inflater = this.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogLayout);
        TextView txtInstall = dialogLayout.findViewById(R.id.update);
        TextView txt_title = dialogLayout.findViewById(R.id.txt_title);
        TextView txt_decription = dialogLayout.findViewById(R.id.txt_decription);
        txtInstall.setText("Update Now");
        txt_title.setText("Update our new app now and enjoy");
        txt_decription.setText("");
        txt_decription.setVisibility(View.GONE);
        // Opens the given URL with any app that handles it; with no handler nothing happens and
        // the dialog stays up.
        txtInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Back is ignored so the splash cannot be left before skip is bound.
     */
    @Override
    public void onBackPressed() {
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_ad_activity_first_splash);
        AppOpenManager.j(this);

        logSignatureHash();
        // getVersionCode supplies the int passed along with the callback.
        Q(this, this.getVersionCode(), new SettingsCallback() {
            @Override
            public void onSuccess() {
                Log.e("dsity", "ADSinit onsuccess: ");
                // Preferences are the file named after the package; the app-open ad is set up only
                // when its status flag is true, its ID is non-empty and a network is available.
                SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

                if (preferences.getBoolean("app_AppOpenAdStatus",
                        false) && !preferences.getString("AppOpenID",
                        "").isEmpty()) {
                    // Check for the network connection
                    if (NetworkUtils.isNetworkAvailable(M_FirstSplashActivity.this)) {
                        new AppOpenManager();
                    }
                }

                // The interstitial is only loaded here; both callbacks are empty, and the ad is
                // shown later from the skip click.
                AdManager.getInstance(M_FirstSplashActivity.this).loadAdmobInterstitial(M_FirstSplashActivity.this, new AdManager.AdmobInterstitialCallback() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFailed() {
                    }
                }, AdManager.admobInterstitialId);
                // Five seconds matches the countdown, so skip gets its action around the time it
                // is enabled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        if (x) {
                            // When offline in this branch, a toast appears and a tap on skip checks
                            // again, going on at once when the connection is back.
                            if (!NetworkUtils.isNetworkAvailable(M_FirstSplashActivity.this)) {
                                // The toast repeats only when a skip tap calls run() again.
                                Toast.makeText(M_FirstSplashActivity.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                                skipLayout.setOnClickListener(view -> {
                                    // run() replaces this listener, so the performClick that
                                    // follows fires whichever listener run() has just set, which
                                    // is the ad-then-second-splash one when online.
                                    run();
                                    if (NetworkUtils.isNetworkAvailable(M_FirstSplashActivity.this)) skipLayout.performClick();
                                });
                            } else {
                                skipLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // After the interstitial flow ends, onDone opens the
                                        // second splash and finishes this one, so back cannot
                                        // return here.
                                        AdManager.getInstance(M_FirstSplashActivity.this).showAdmobInterstitialDelayed(M_FirstSplashActivity.this, new AdManager.ExitCallback() {
                                            @Override
                                            public void onDone() {
                                                M_FirstSplashActivity.this.startActivity(new Intent(M_FirstSplashActivity.this, M_SecondSplashActivity.class));
                                                M_FirstSplashActivity.this.finish();
                                            }
                                        });
                                    }
                                });
                            }
                        } else {

                            // Same skip action as the online case above, with no network check.
                            skipLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AdManager.getInstance(M_FirstSplashActivity.this).showAdmobInterstitialDelayed(M_FirstSplashActivity.this, new AdManager.ExitCallback() {
                                        @Override
                                        public void onDone() {
                                            M_FirstSplashActivity.this.startActivity(new Intent(M_FirstSplashActivity.this, M_SecondSplashActivity.class));
                                            M_FirstSplashActivity.this.finish();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, 5000);


            }

            @Override
            public void onFailure() {
                // Relaunches this same splash and finishes the current one, so loading is retried
                // from scratch, once per countdown rather than at once in an endless loop.
                new Handler().postDelayed(() -> {
                    startActivity(new Intent(M_FirstSplashActivity.this, M_FirstSplashActivity.class));
                    finish();
                }, 5000);
            }

            @Override
            public void onUpdate(String Url) {

                // The update URL is only logged and handed to the dialog; this callback does
                // nothing else.
                Log.e("my_log", "onUpdate: " + Url);
                showUpdateDialog(Url);
            }

            @Override
            public void onExtraData(JSONObject response) {
                // Extra data is only logged; nothing else here reads it.
                Log.e("my_log", "ongetExtradata: " + response.toString());
            }

            @Override
            public void onRedirect(String Url) {
                Log.e("my_log", "onRedirect: " + Url);
                showInstallNewAppDialog(Url);


            }


        });


        // The countdown and the two logo and name animations start whichever callback fires.
        startCountdown();
        findViewById(R.id.iv_applogo).startAnimation(AnimationUtils.loadAnimation(this, R.anim.m_ad_scale_alpha_1));
        findViewById(R.id.tv_appname).startAnimation(AnimationUtils.loadAnimation(this, R.anim.m_ad_scale_alpha_2));
    }
}
