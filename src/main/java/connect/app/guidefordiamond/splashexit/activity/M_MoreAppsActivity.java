/*
 * Shows a full-screen grid of other apps supplied by AdManager, or a placeholder image when there
 * are too few. onCreate inflates the layout, looks up the views and builds a three-column grid
 * layout manager, which showApps later attaches to the RecyclerView along with an AppAdapter.
 * While the activity is resumed, it keeps a network-change receiver registered and hands itself to
 * that receiver as its AppsScreen.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.app.Activity;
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

import connect.app.guidefordiamond.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AppInfo;

import java.util.ArrayList;

import adapters.AppAdapter;

public class M_MoreAppsActivity extends AppCompatActivity implements receivers.NetworkChangeReceiver.AppsScreen {

    public ImageView noDataView;
    public RecyclerView recyclerView;
    public AppAdapter adapter;
    public GridLayoutManager layoutManager;
    public ArrayList<AppInfo> apps;

    public final void prepareLayout() {
    }

    public final void initViews() {

        noDataView = findViewById(R.id.iv_nodata);
        LinearLayout topView = findViewById(R.id.fl_topview);
        RelativeLayout centerView = findViewById(R.id.rl_center);
        recyclerView = findViewById(R.id.rvAppList);
    }

    /**
     * A new receiver is created and registered in each onResume and unregistered in onPause, so
     * one is registered only between those two calls.
     */
    public receivers.NetworkChangeReceiver receiver;

    /**
     * Reads the list from the AdManager singleton and keeps it in apps, so the grid shows whatever
     * AdManager holds at call time.
     */
    public void loadApps() {
        apps = AdManager.getInstance(this).getMoreApps();
        showApps(apps);
    }

    /**
     * The list needs more than one entry: with 1 app the placeholder shows, with 2 the grid does.
     * The list must be non-null, and onCreate must already have built layoutManager.
     */
    public final void showApps(ArrayList<AppInfo> apps) {
        if (apps.size() > 1) {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new AppAdapter(this, apps);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.m_ad_activity_moreapps);
        initViews();
        prepareLayout();
        // Three columns, scrolling vertically, not reversed.
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a RESULT_OK for request 1001 on to this activity's own caller before closing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();

        }

    }


    @Override
    public void onBackPressed() {


        super.onBackPressed();
        // Zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        receiver = new receivers.NetworkChangeReceiver(M_MoreAppsActivity.this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
