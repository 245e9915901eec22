/*
 * Runs a full-screen landing screen that shows a native ad and has buttons to open another splash
 * screen, share the app, rate it or browse more apps. It can also fill a shuffled three-column
 * grid of apps from AdManager. In onCreate it asks for external-storage read and write
 * permissions, and loads ads through AdLoader only when both are already held. A denial reported
 * back closes the activity. The app panel is animated in shortly after creation. Between onResume
 * and onPause a network-change receiver is registered with this activity as its AppsScreen, and
 * back presses are ignored.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import connect.app.guidefordiamond.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adapters.AppAdapter;

import loader.AdLoader;

import utils.NetworkUtils;

public class M_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener, receivers.NetworkChangeReceiver.AppsScreen {


    /**
     * Button views all route their clicks to onClick; noDataView is the placeholder shown when the
     * app list is too short.
     */
    public ImageView shareButton, createButton, rateButton, moreButton, noDataView;
    public LinearLayout appLayout;
    public RecyclerView appRecyclerView;
    public AppAdapter adapter;
    public GridLayoutManager layoutManager;
    public ArrayList<AppInfo> apps;
    public FrameLayout bottomView;

    public final void initViews() {

        TextView countView = findViewById(R.id.tv_counttop);
        shareButton = findViewById(R.id.iv_share);
        rateButton = findViewById(R.id.iv_rate);
        moreButton = findViewById(R.id.iv_more);
        appLayout = findViewById(R.id.fl_app);
        appLayout.setVisibility(View.GONE);
        bottomView = findViewById(R.id.fl_bottomview);
        noDataView = findViewById(R.id.iv_nodata);
        createButton = findViewById(R.id.iv_create);

        createButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        appRecyclerView = findViewById(R.id.rvApplist);
        appRecyclerView.setHasFixedSize(true);

    }

    /**
     * Both permissions must be granted; if either one is missing, this returns false.
     */
    public boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void rateApp() {
        // The flag is stored before the launch is tried, so it is set even when no store app can
        // open the link.
        NetworkUtils.setPrefBoolean(this, "Rate_Dialog", true);
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void startAnimations() {

        // After 100 ms this reveals fl_app, which initViews hid, and slides it in over 2000 ms
        // while fl_more zooms in over 1200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(2000).repeat(0)
                        .playOn(findViewById(R.id.fl_app));

                YoYo.with(Techniques.ZoomIn).duration(1200).repeat(0)
                        .playOn(findViewById(R.id.fl_more));
            }
        }, 100);

        // At 1250 ms, just before the zoom-in ends at about 1300 ms, fl_more starts flashing at
        // 1800 ms per cycle, repeated 100 times.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Flash).duration(1800).repeat(100)
                        .playOn(findViewById(R.id.fl_more));
            }
        }, 1250);
    }


    public void onPermissionGranted() {// load ads once storage permissions are granted
        // Called from onCreate only when hasStoragePermissions already returned true.
        AdLoader.loadAds(M_SecondSplashActivity.this);
    }

    public final void requestStoragePermissions() {
        // onRequestPermissionsResult handles request code 121 itself and passes every other code
        // to the superclass.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                121);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.m_ad_activity_second_splash);

        // The native ad is placed in native_ad_container; both callbacks are empty, so nothing
        // else on this screen depends on whether the ad loads.
        AdManager.getInstance(this).showFbAdmobMedium(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeId);

        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        } else {
            onPermissionGranted();
        }

        // Replaces the process-wide VM policy with one that has no checks enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initViews();

        // Built after initViews; showApps attaches it, so it must exist before showApps runs.
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        // startAnimations uses appLayout, so it must run after initViews has looked it up.
        startAnimations();


    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    public final void shareApp() {


        // The banner is written as a PNG to image.png in the external cache, overwriting the last
        // one; any write failure is rethrown unchecked, so sharing stops there.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.m_ad_banner);
        File f = new File(getExternalCacheDir() + "/" + "image.png");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(f);
            icon.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        String shareData = "https://play.google.com/store/apps/details?id=" + this.getPackageName();

        intent.putExtra(Intent.EXTRA_TEXT, shareData);


        // From Android M on, the file is exposed through a FileProvider whose authority is the
        // package name plus ".provider", and a provider with that authority must be declared for
        // the app; earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            M_SecondSplashActivity.sharedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", f);
        } else {
            M_SecondSplashActivity.sharedImageUri = Uri.fromFile(f);
        }

        intent.putExtra(Intent.EXTRA_STREAM, M_SecondSplashActivity.sharedImageUri);
        // The chooser lets the user pick the target app, which receives both the store link and
        // the image.
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Holds the URI of the most recently shared image; because it is static, all instances share
     * it.
     */
    public static Uri sharedImageUri;

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Share and rate act at once and leave intent null, so only the create and more buttons
        // start a new activity.
        switch (view.getId()) {
            case R.id.iv_create:
                intent = new Intent(this, M_ThirdSplashActivity.class);
                break;
            case R.id.iv_share:
                shareApp();
                break;
            case R.id.iv_rate:
                rateApp();
                break;
            case R.id.iv_more:
                intent = new Intent(this, M_MoreAppsActivity.class);
                break;


        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void loadApps() {
        apps = AdManager.getInstance(this).getMoreAppsSplash();
        showApps(apps);
    }


    /**
     * Same rule as the more-apps screen: more than one entry shows the grid, otherwise the
     * placeholder.
     */
    public final void showApps(ArrayList<AppInfo> appList) {
        if (appList.size() > 1) {
            noDataView.setVisibility(View.GONE);
            appRecyclerView.setVisibility(View.VISIBLE);
            // Shuffles in place, so the list passed in, which loadApps also stores in apps, is
            // reordered on each call.
            Collections.shuffle(appList);
            adapter = new AppAdapter(this, appList);
            appRecyclerView.setLayoutManager(layoutManager);
            appRecyclerView.setAdapter(adapter);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            appRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(receiver);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 121) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Both permissions default to granted, so one left out of the returned arrays counts as
        // granted; an empty result, as when the request is interrupted, closes nothing.
        Map<String, Integer> results = new HashMap<>();
        results.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        results.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        for (int index = 0; index < permissions.length; index++) {
            results.put(permissions[index], grantResults[index]);
        }
        // For example, WRITE granted and READ denied on API 23 makes this true, so the toast shows
        // and the activity finishes.
        if ((results.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || results.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Toast.makeText(getApplicationContext(),
                    "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing this activity as the AppsScreen gives the receiver access to loadApps.
        receiver = new receivers.NetworkChangeReceiver(M_SecondSplashActivity.this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public receivers.NetworkChangeReceiver receiver;

}
