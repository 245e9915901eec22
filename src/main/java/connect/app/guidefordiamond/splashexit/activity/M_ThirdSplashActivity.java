/*
 * Runs a full-screen landing page that shows other apps in a three-column grid. It also offers
 * share, rate, privacy, more-apps and create actions, with Facebook and AdMob ads around them.
 * onCreate shows the ads, starts AdLoader only if both storage permissions are already held, finds
 * the views and slides the app panel in. loadApps fills the grid from AdManager through showApps.
 * Back and the create button both wait for an AdMob interstitial callback before moving on. That
 * interstitial is requested again in each onResume, which also registers a connectivity receiver
 * that onPause removes.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppInfo;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import connect.app.guidefordiamond.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import adapters.AppAdapter;
import receivers.NetworkChangeReceiver;
import loader.AdLoader;
import utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class M_ThirdSplashActivity extends AppCompatActivity implements View.OnClickListener, NetworkChangeReceiver.AppsScreen {

    public AppAdapter appAdapter;
    public ImageView shareButton, rateButton, creationButton, privacyButton, moreButton;

    public GridLayoutManager gridManager;
    /**
     * Static, so it keeps the last Uri built by shareImage for the whole process rather than per
     * instance.
     */
    public static Uri sharedImageUri;
    /**
     * Null until loadApps runs. showApps shuffles the list it receives in place.
     */
    public ArrayList<AppInfo> apps;
    public NetworkChangeReceiver networkReceiver;
    public RecyclerView appList;
    public ImageView noDataView;
    public LinearLayout appLayout;
    public ImageView createButton;


    /**
     * Must run after setContentView. It sets appList and appLayout, which showApps and
     * animateAppLayout use, hides the app panel so it can slide in later, and starts the blinking
     * arrow.
     */
    public final void initViews() {
        TextView countTop = findViewById(R.id.tv_counttop);

        shareButton = findViewById(R.id.iv_share);
        rateButton = findViewById(R.id.iv_rate);
        moreButton = findViewById(R.id.iv_more);
        creationButton = findViewById(R.id.iv_creation);
        appLayout = findViewById(R.id.fl_app);
        appLayout.setVisibility(View.GONE);
        LinearLayout bottomView = findViewById(R.id.fl_bottomview);
        noDataView = findViewById(R.id.iv_nodata);
        privacyButton = findViewById(R.id.iv_privacy);
        createButton = findViewById(R.id.iv_create);
        createButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);


        Animation blink = AnimationUtils.loadAnimation(this, R.anim.m_ad_blink);
        findViewById(R.id.arrowBlink).startAnimation(blink);
        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes between
        // super.onCreate and the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_ad_activity_third_splash);
        AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.fbInterstitialId);
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId);
        // AdLoader.loadAds runs only from here, when both permissions are already granted. The
        // grant path in onRequestPermissionsResult does not call it.
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        } else {
            onPermissionsGranted();
        }
        // Installs a VM policy built with no detections, replacing the current one, so no VM-level
        // StrictMode checks report after this point.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initViews();

        // Three vertical columns. showApps attaches this manager, so it must exist before loadApps
        // fills the grid.
        gridManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        animateAppLayout();
    }

    /**
     * Returns true only when both write and read external storage are granted; holding one of them
     * counts as missing.
     */
    public boolean hasStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(
                this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readPermission = ContextCompat.checkSelfPermission(
                this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    public void rateApp() {
        // The preference is set before the store launch is tried, so it ends up true even when no
        // store app is present.
        NetworkUtils.setPrefBoolean(this, "Rate_Dialog", true);
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Posts a task that runs 100 ms later, shows fl_app and slides it up over 2000 ms with no
     * repeats. It depends on initViews having set appLayout.
     */
    public final void animateAppLayout() {

        new Handler().postDelayed(new Runnable() {

            public void run() {
                appLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp)
                        .duration(2000)
                        .repeat(0)
                        .playOn(findViewById(R.id.fl_app));
            }
        }, 100);
    }

    public void onPermissionsGranted() {

        AdLoader.loadAds(this);

    }

    public final void requestStoragePermissions() {
        // 121 is the request code that onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 121);
    }

    public void loadApps() {
        apps = AdManager.getInstance(this).getMoreAppsSplash();
        showApps(apps);
    }
    public final void showApps(final ArrayList<AppInfo> apps) {
        // The grid needs at least two apps. With 0 or 1 the no-data image shows instead, so a
        // single entry hides the list.
        if (apps.size() > 1) {
            noDataView.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            Collections.shuffle(apps);
            appAdapter = new AppAdapter(this, apps);
            appList.setLayoutManager(gridManager);
            appList.setAdapter(appAdapter);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            appList.setVisibility(View.GONE);
        }
    }
    public final void shareImage() {

        Bitmap bannerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.m_ad_banner);

        Uri imageUri = null;
        // Overwrites image.png in the external cache on each share. A write failure is rethrown as
        // a RuntimeException before any intent is built.
        File imagePath = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            bannerBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

        // From API 23 the file goes through a FileProvider with the package name plus ".provider"
        // as authority. Below that, a plain file Uri is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(M_ThirdSplashActivity.this, getPackageName() + ".provider", imagePath);
        } else {
            imageUri = Uri.fromFile(imagePath);
        }
        sharedImageUri = imageUri;
        intent.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 returning RESULT_OK is handled. This screen then passes RESULT_OK to
        // its caller and finishes; any other result leaves it open.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Cancels the Facebook timer first, then waits for the AdMob interstitial callback.
        // super.onBackPressed is not called, so the screen leaves only when onDone opens the exit
        // screen and finishes.
        AdManager.getInstance(this).cancelFbTimer();
        AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
            @Override
            public void onDone() {
                Intent intent = new Intent(M_ThirdSplashActivity.this, M_ExitActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_rate:
                rateApp();
                break;

            case R.id.iv_more:
                Intent intent = new Intent(M_ThirdSplashActivity.this, M_MoreAppsActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_privacy:
                // The web screen opens only with network and a non-null privacy link from
                // AdManager. Both failing cases show the same toast.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (AdManager.getInstance(this).privacyPolicyLink != null)
                        startActivity(new Intent(this, M_WebActivity.class));
                    else
                        Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_create:
                // The start screen opens only after the interstitial callback, and this screen
                // stays in the back stack beneath it.
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_ThirdSplashActivity.this, M_StartActivity.class));
                    }
                });

                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both entries start as granted and the returned results overwrite them, so a permission
        // absent from the arrays counts as granted. For example, an empty result leaves both
        // granted and the screen open. On any denial from API 23 up, it shows a message and
        // finishes; on a full grant nothing further happens.
        if (requestCode == 121) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\n" +
                            "Relaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                    finish();
                }

            }

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the Facebook interstitial that onCreate requested, after the superclass teardown.
        AdManager.getInstance(this).clearFbInterstitial();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests an AdMob interstitial on every resume, with empty callbacks, so load success or
        // failure changes nothing here.
        AdManager.getInstance(this).loadAdmobInterstitial(this,
                new AdManager.AdmobInterstitialCallback() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onFailed() {

                    }
                },
                AdManager.admobInterstitialId);

        // A new receiver is made each resume and unregistered in onPause. Keep this pairing, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

}
