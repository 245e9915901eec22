/*
 * Full-screen grid of more apps from AdManager in three columns, with a no-data image when the
 * list is too short. loadApps fetches the list and hands it to updateAppList; the layout manager
 * that updateAppList needs is made in onCreate. A connectivity receiver holding this activity is
 * registered in onResume and removed in onPause, and back, on screen or system, leaves normally.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppInfo;

import adapters.AppAdapter;

import base.BaseActivity;

import connect.app.guidefordiamond.R;

import java.util.ArrayList;

import receivers.NetworkChangeReceiver;

public class M_HotAppsActivityExit extends BaseActivity implements View.OnClickListener, NetworkChangeReceiver.AppsScreen {
    public AppAdapter adapter;
    public ArrayList<AppInfo> apps;
    public RecyclerView appList;
    public RelativeLayout centerLayout;
    public GridLayoutManager layoutManager;
    public ImageView noDataImage;
    public NetworkChangeReceiver networkReceiver;
    public LinearLayout topView;

    public final void bindViews() {
        this.noDataImage = findViewById(R.id.iv_nodata);
        this.topView = findViewById(R.id.fl_topview);
        this.centerLayout = findViewById(R.id.rl_center);
        // The empty click handler makes these containers clickable, so taps on them are consumed
        // instead of reaching views underneath.
        this.topView.setOnClickListener(this);
        this.centerLayout.setOnClickListener(this);
        this.appList = findViewById(R.id.rvAppList);
    }

    public final void setupBackButton() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow goes through the system back path, which finishes the
                // screen.
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Keeps the default back behavior, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_ad_activity_hotapps);
        bindViews();
        setupBackButton();
        // Three columns with vertical orientation, not reversed.
        this.layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
    }

    public void loadApps() {
        this.apps = AdManager.getInstance(this).getMoreAppsExit();
        updateAppList(this.apps);
    }

    public final void updateAppList(ArrayList<AppInfo> list) {
        // The grid needs more than one entry; with exactly one app the no-data image shows. Each
        // call builds a new adapter.
        if (list.size() > 1) {
            this.noDataImage.setVisibility(View.GONE);
            this.appList.setVisibility(View.VISIBLE);
            this.adapter = new AppAdapter(this, list);
            this.appList.setLayoutManager(this.layoutManager);
            this.appList.setAdapter(this.adapter);
            return;
        }
        this.noDataImage.setVisibility(View.VISIBLE);
        this.appList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Created on each resume to match the unregister in onPause, so it listens only while in
        // the foreground.
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.networkReceiver);
    }

    /**
     * Passes RESULT_OK for request 1001 on to the caller and closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){ super.onActivityResult(requestCode, resultCode, intent);if (requestCode == 1001 && resultCode == RESULT_OK){setResult(RESULT_OK);finish();}}
}
