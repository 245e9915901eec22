/*
 * Exit screen that, one second after opening, shows a non-cancelable dialog promoting one listed
 * app and asking the user to rate this app, and blocks leaving until that dialog is answered. The
 * promoted list comes from AdManager through loadApps, which also fills a three-column grid; the
 * dialog reads the shared apps field, shuffling and reordering it. Each dialog button sets
 * rateDialogShown, the flag the exit button checks before opening the thank-you screen. A
 * connectivity receiver holding this activity is registered in onResume and removed in onPause.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppInfo;

import adapters.AppAdapter;

import base.BaseActivity;

import connect.app.guidefordiamond.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import receivers.NetworkChangeReceiver;

import com.bumptech.glide.request.RequestOptions;

import utils.NetworkUtils;

public class M_ExitActivity extends BaseActivity implements NetworkChangeReceiver.AppsScreen {
    public AppAdapter adapter;
    public RecyclerView appList;
    public GridLayoutManager layoutManager;
    public ImageView noDataImage;
    public NetworkChangeReceiver networkReceiver;

    /**
     * Holds the "Rate_Dialog" preference as last read by the dialog's dismiss button, which
     * refreshes it before each use.
     */
    public boolean rateDialogDismissed = false;

    public ImageView exitButton;
    public ArrayList<AppInfo> appsForDialog;
    /**
     * Starts empty, so a dialog opened before loadApps has run hides its ad row; loadApps later
     * points it at the same list object as appsForDialog.
     */
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * Set true by any of the three dialog buttons and cleared again when the exit button acts on
     * it.
     */
    public boolean rateDialogShown = false;

    /**
     * getApplicationInfo throws NameNotFoundException for a package not on the device, which is
     * mapped to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_ad_activity_exit);
        bindViews();
        setupExtras();
        // Three columns with vertical orientation, not reversed.
        this.layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        // The dialog opens one second after creation, on the looper of the thread running
        // onCreate, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRateDialog();
            }
        }, 1000);
    }

    public final void bindViews() {
        noDataImage = findViewById(R.id.iv_nodata);
        appList = findViewById(R.id.rvAppList);

        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps here do nothing until a dialog button has set the flag.
                if (rateDialogShown) {
                    rateDialogShown = false;
                    Intent intent = new Intent(M_ExitActivity.this, M_ThankYouActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the current task, so back from the
                    // thank-you screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    public final void setupExtras() {
    }

    public final void showRateDialog() {
        final Dialog dialog = new Dialog(M_ExitActivity.this, android.R.style.Theme_Translucent);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.m_ad_dialog_rate);
        // Not cancelable, so back and outside taps do not close it; only its three buttons dismiss
        // it.
        dialog.setCancelable(false);

        final View divider = dialog.findViewById(R.id.v_divider);
        LinearLayout adLayout = dialog.findViewById(R.id.rl_ad);
        ImageView dialogDismiss = dialog.findViewById(R.id.dialog_dismiss);

        final TextView adTitle = dialog.findViewById(R.id.dialog_ad_title);
        final TextView downloadText = dialog.findViewById(R.id.download);
        final ImageView adIcon = dialog.findViewById(R.id.dialog_ad_icon);
        ImageView rateButton = dialog.findViewById(R.id.dialog_download);

        if (apps.size() < 1) {
            adLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            // Shuffling picks a different app at random each time and reorders the list shared
            // with appsForDialog.
            Collections.shuffle(apps);
            adLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            int i = 0;

            // If the first app is installed, the loop looks from index 1 for the first uninstalled
            // one and swaps it to index 0. Example: [A installed, B installed, C not] picks k = 2
            // and becomes [C, B, A], so the icon below loads C.
            if (isPackageInstalled(M_ExitActivity.this, apps.get(0).getPackage())) {

                // stays -1 when every listed app is installed, so no icon is shown
                i = -1;
                for (int k = 1; k < apps.size(); k++) {

                    if (isPackageInstalled(M_ExitActivity.this, apps.get(k).getPackage())) continue;


                    // getNameAndLink holds a name, optionally followed by a comma and a link:
                    // "Name,link" splits into two parts and shows Visit, while "Name" gives one
                    // part and shows Download.
                    if (apps.get(k).getNameAndLink().split(",").length > 1) {

                        downloadText.setText("Visit");
                    } else {
                        downloadText.setText("Download");
                    }
                    adTitle.setText(apps.get(k).getNameAndLink().split(",")[0]);
                    Collections.swap(apps, 0, k);
                    i = 0;
                    break;
                }

            } else {

                adTitle.setText(apps.get(0).getNameAndLink().split(",")[0]);

                if (apps.get(0).getNameAndLink().split(",").length > 1) {

                    downloadText.setText("Visit");
                } else {

                    downloadText.setText("Download");
                }
            }
            if (i != -1) {
                // The launcher icon stands in while the remote icon loads.
                Glide.with(this).load(apps.get(i).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.m_ad_ic_launcher)).into(adIcon);
            }
            downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Reads index 0, the app shown (the loop above moves the one it picks there).
                        // A second part opens directly; otherwise the store page is built from the
                        // package name.
                        String link[] = apps.get(0).getNameAndLink().split(",");

                        if (link.length > 1) {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[1])));
                        } else {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(0).getPackage())));
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(M_ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                    rateDialogShown = true;
                    dialog.dismiss();
                }
            });
        }

        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap stores the opposite of the stored flag: false becomes true and true
                // becomes false.
                rateDialogDismissed = NetworkUtils.getPrefBoolean(M_ExitActivity.this, "Rate_Dialog");
                if (!rateDialogDismissed) {
                    NetworkUtils.setPrefBoolean(M_ExitActivity.this, "Rate_Dialog", true);
                } else {
                    NetworkUtils.setPrefBoolean(M_ExitActivity.this, "Rate_Dialog", false);
                }
                rateDialogShown = true;
                dialog.dismiss();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.setPrefBoolean(M_ExitActivity.this, "Rate_Dialog", true);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + M_ExitActivity.this.getPackageName()));
                try {
                    M_ExitActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(M_ExitActivity.this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                rateDialogShown = true;
                dialog.dismiss();
            }
        });


        // Any exception from show, such as a window already gone when the delayed call runs after
        // the activity finished, is swallowed and no dialog appears.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    public void loadApps() {
        this.appsForDialog = AdManager.getInstance(this).getMoreAppsExit();
        // The grid is filled before apps is pointed at the same list, so both fields share one
        // object.
        updateAppList(this.appsForDialog);

        apps = this.appsForDialog;
    }

    public final void updateAppList(ArrayList<AppInfo> list) {
        // The grid shows only with more than one entry; a single app or an empty list shows the
        // no-data image. Each call builds a new adapter and reuses the layout manager made in
        // onCreate.
        if (list.size() > 1) {
            noDataImage.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            this.adapter = new AppAdapter(this, list);
            appList.setLayoutManager(this.layoutManager);
            appList.setAdapter(this.adapter);
            return;
        }
        noDataImage.setVisibility(View.VISIBLE);
        appList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver on each resume matches the unregister in onPause, so it listens only
        // while the screen is in the foreground.
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.networkReceiver);
    }

    /**
     * Back is ignored, so the exit button is the only way forward.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A RESULT_OK result for request 1001 is passed on to this screen's caller before it closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){ super.onActivityResult(requestCode, resultCode, intent);if (requestCode == 1001 && resultCode == RESULT_OK){setResult(RESULT_OK);finish();}}
}
