/*
 * Runs a home screen with three feature buttons, a navigation drawer and a slot that promotes
 * other apps. onCreate sets up the toolbar first, then the drawer toggle that needs it. It fills
 * the drawer with three entries, and selectDrawerItem maps their positions to the rate, share and
 * policy actions. It also makes the drawer header cycle through the apps list. loadApps refreshes
 * that list and, when online, schedules a call to showAdDialog that is skipped once a dialog has
 * been shown. The dialog and the drawer read the same apps list, and currentAppIndex is the
 * drawer's cursor into it. A connectivity receiver is registered in onResume and removed in
 * onPause.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdManager;
import app.ads.AppInfo;

import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.activity.M_Diamonda_Counter_Actvity;
import connect.app.guidefordiamond.activity.M_Diamonds;
import connect.app.guidefordiamond.activity.M_MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import adapter.DrawerAdapter;
import utils.NetworkUtils;
import model.DrawerItem;
import receivers.NetworkChangeReceiver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.app.ActionBarDrawerToggle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class M_StartActivity extends AppCompatActivity implements View.OnClickListener, NetworkChangeReceiver.AppsScreen {

    public ActionBarDrawerToggle drawerToggle;
    public NetworkChangeReceiver networkReceiver;
    /**
     * Static, so it keeps the last Uri built by shareImage for the whole process rather than per
     * instance of this screen.
     */
    public static Uri sharedImageUri;

    public DrawerLayout drawerLayout;
    /**
     * Cursor into apps for the drawer header. Header taps and each drawer close move it forward,
     * and it wraps to 0 when it reaches apps.size(); with 3 apps it runs 0, 1, 2, 0.
     */
    public int currentAppIndex = 0;
    /**
     * Starts empty and loadApps replaces it. showAdDialog shuffles it in place, so the entry at
     * currentAppIndex can change after a dialog appears.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Set true just before the dialog is shown. The delayed task in loadApps checks it, so later
     * loadApps calls in this instance show no second dialog.
     */
    public boolean adDialogShown = false;
    public ListView drawerList;
    public LinearLayout adLayout;
    public Toolbar toolbar;
    public ImageView guideButton, diamondsButton, ffCalcButton;

    /**
     * Registers this activity as the click listener, so onClick picks the target screen by view
     * id. onCreate calls it last, after setContentView.
     */
    public final void initMenuButtons() {
        guideButton = findViewById(R.id.guide);
        guideButton.setOnClickListener(this);
        diamondsButton = findViewById(R.id.Diamonds);
        diamondsButton.setOnClickListener(this);
        ffCalcButton = findViewById(R.id.FFCalc);
        ffCalcButton.setOnClickListener(this);
    }

    public void rateApp() {
        // The preference is written before the launch is tried, so it is set to true even when no
        // store app handles the intent.
        NetworkUtils.setPrefBoolean(this, "Rate_Dialog", true);
        // The market: scheme needs a store app. Without one, startActivity throws
        // ActivityNotFoundException, which is caught below and shown as a toast.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Positions follow the DrawerItem array built in onCreate: 0 is rate, 1 is share and 2 is
     * policy. Any other position only updates the selection and closes the drawer.
     */
    public final void selectDrawerItem(int position) {
        switch (position) {
            case 0:
                rateApp();
                break;
            case 1:
                shareImage();
                break;
            case 2:
                // The web screen opens only when the network is up and AdManager has a privacy
                // link. Both failing cases show the same message.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (AdManager.getInstance(this).privacyPolicyLink != null)
                        startActivity(new Intent(this, M_WebActivity.class));
                    else
                        Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }

        // Highlight the selected item and close the drawer
        drawerList.setItemChecked(position, true);

        drawerList.setSelection(position);

        // Runs after every choice, including the default case, so the drawer always closes once a
        // row is tapped.
        drawerLayout.closeDrawer(Gravity.START);

    }

    /**
     * Replaces apps with AdManager's list. Then, only if the network is up, it posts a task that
     * runs 1500 ms later and shows the ad dialog unless one was already shown.
     */
    public void loadApps() {

        apps = AdManager.getInstance(this).getMoreApps();

        if (NetworkUtils.isNetworkAvailable(this)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Any RuntimeException from building or showing the dialog is dropped here, so
                    // it does not escape the delayed task.
                    try {
                        if (!adDialogShown) {
                            showAdDialog();
                        }
                    }catch (RuntimeException runtimeException){

                    }

                }
            }, 1500);
        }
    }
    /**
     * Needs toolbar and drawerLayout already set, which is why onCreate calls it after
     * setupToolbar and the drawer lookups. The same app_name string serves as both the open and
     * close description.
     */
    public void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);

        drawerToggle.syncState();
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and stays on this screen. Only when the drawer is
        // closed does it leave, playing the exit animations.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
        }
    }

    /**
     * drawerToggle is created by setupDrawerToggle in onCreate, which runs before
     * onPostCreate, so it is not null here.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }
    /**
     * Must run before any getSupportActionBar call, because the action bar comes from this
     * toolbar; onCreate relies on that order.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes taps on the home button and opens or closes the drawer. Other items
        // go to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Decodes the banner resource and writes it as a PNG named image.png in the external cache
     * directory, overwriting any earlier copy. It then sends the image with a Play Store link
     * through a chooser. If the write fails it is rethrown as a RuntimeException, and no share is
     * started.
     */
    public final void shareImage() {
        Bitmap bannerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.m_ad_banner);
        Uri imageUri = null;
        File imagePath = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality value 100 does not change the output.
            bannerBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 the file is exposed through a FileProvider whose authority is the package
        // name plus ".provider". Older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(M_StartActivity.this, getPackageName() + ".provider", imagePath);
        } else {
            imageUri = Uri.fromFile(imagePath);
        }
        sharedImageUri = imageUri;
        intent.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }
    /**
     * Needs both network and a non-empty apps list; otherwise it only shows a toast. The dialog
     * cannot be cancelled by back or an outside tap. It closes only through the dismiss icon, the
     * no-thanks text or the download button.
     */
    public final void showAdDialog() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (apps.size() > 0) {

                final Dialog sdialog = new Dialog(M_StartActivity.this, android.R.style.Theme_Translucent);
                sdialog.setCancelable(false);
                sdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sdialog.setContentView(R.layout.m_ad_dialog_ad);

                ImageView cancel = sdialog.findViewById(R.id.dialog_dismiss);
                TextView ok = sdialog.findViewById(R.id.dialog_download);
                TextView appName = sdialog.findViewById(R.id.dialog_ad_title);
                TextView noThanks = sdialog.findViewById(R.id.tv_nothanks);
                ImageView imageView = sdialog.findViewById(R.id.dialog_ad_icon);

                appName.setSelected(true);
                // Shuffling places a random app at index 0 for this dialog. It reorders the shared
                // list, which also changes the app the drawer shows at currentAppIndex.
                Collections.shuffle(apps);
                // getNameAndLink is split on commas. Part 0 is the displayed name, and a second
                // part, when present, is a link. Two parts give the label "Visit Now!" and a
                // single part gives "Download Now!".
                appName.setText(apps.get(0).getNameAndLink().split(",")[0]);
                ok.setText((apps.get(0).getNameAndLink().split(",").length> 1)? "Visit Now!" : "Download Now!");
                Glide.with(M_StartActivity.this).load(apps.get(0).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.m_ad_ic_launcher)).into(imageView);


                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.m_ad_shake);
                shake.setRepeatCount(Animation.INFINITE);
                noThanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        sdialog.dismiss();
                    }
                });
                // The handler reads apps.get(0), the entry shown.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Two or more parts open part 1 directly. One part opens the Play
                            // Store page built from getPackage(). A missing handler is reported by
                            // toast, and the dialog is dismissed either way.
                            String[] link = apps.get(0).getNameAndLink().split(",");

                            if(link.length>1) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[1])));
                            }else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(0).getPackage())));
                            }

                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(M_StartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }

                        sdialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sdialog.dismiss();
                    }
                });

                // Set before show, so the delayed task in loadApps sees it as soon as this call
                // returns.
                adDialogShown = true;
                sdialog.show();
            } else {
                Toast.makeText(this, "No Data Found!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Check Your Internet Conncetion!!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Passes the tapped row position unchanged to selectDrawerItem, so the row order must match
     * that method's switch.
     */
    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectDrawerItem(position);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_ad_activity_start);
        // Both callbacks are empty, so whether the native ad loads or fails changes nothing on
        // this screen.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeId);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        adLayout = findViewById(R.id.ll_sliderad);
        TextView tvCountSlider = findViewById(R.id.tv_countslider);

        // Must come before the two getSupportActionBar calls below, which need the toolbar
        // installed as the action bar.
        setupToolbar();

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The order here fixes the positions that selectDrawerItem switches on.
        DrawerItem[] drawerItem = new DrawerItem[3];
        drawerItem[0] = new DrawerItem(R.drawable.m_ic_rate_drawer, "Rate for us");
        drawerItem[1] = new DrawerItem(R.drawable.m_ic_share_drawer, "Share");
        drawerItem[2] = new DrawerItem(R.drawable.m_ic_privacy_drawer, "Policy");

        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.m_ad_list_view_item_row, drawerItem);

        drawerList.setAdapter(adapter);

        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        drawerLayout = findViewById(R.id.drawer_layout);
        // Created after the toolbar and drawer are found and registered on the drawer so its icon
        // follows the drawer. The anonymous listener below is added alongside it, and both receive
        // drawer events.
        setupDrawerToggle();
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {


            }

            @Override
            public void onDrawerOpened(View drawerView) {

                // With entries present, the header shows the name part and icon of the app at
                // currentAppIndex. A null list falls back to this app's own name and launcher
                // icon. An empty list leaves the header unchanged.
                if (apps != null) {

                    if (apps.size() > 0) {

                        ((TextView) M_StartActivity.this.findViewById(R.id.tv_appname)).setText(apps.get(currentAppIndex).getNameAndLink().split(",")[0]);
                        Glide.with(M_StartActivity.this)
                                .load(apps.get(currentAppIndex).getIconUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.m_ad_ic_launcher)).into((ImageView) M_StartActivity.this.findViewById(R.id.iv_appicon));
                    }

                } else {
                    TextView appName = M_StartActivity.this.findViewById(R.id.tv_appname);
                    appName.setText(getResources().getString(R.string.app_name));
                    Glide.with(M_StartActivity.this)
                            .load(R.mipmap.m_ad_ic_launcher)
                            .apply(RequestOptions.placeholderOf(R.mipmap.m_ad_ic_launcher)).into((ImageView) M_StartActivity.this.findViewById(R.id.iv_appicon));

                }

                // Set again on every open, replacing the previous click listener on the header.
                M_StartActivity.this.findViewById(R.id.ll_applayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no entries, a tap opens this app's own Play Store page instead.
                        if (apps.size() > 0) {

                            try {
                                String[] app = apps.get(currentAppIndex).getNameAndLink().split(",");
                                if (app.length > 1) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app[1])));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(currentAppIndex).getPackage())));

                                }


                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(M_StartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }


                            // After a tap the cursor moves forward and the header is redrawn at
                            // once. With 2 apps, index 1 becomes 2, which equals the size, so it
                            // wraps to 0.
                            currentAppIndex++;
                            if (currentAppIndex == apps.size())
                                currentAppIndex = 0;

                            if (apps.size() > 0) {
                                ((TextView) M_StartActivity.this.findViewById(R.id.tv_appname)).setText(apps.get(currentAppIndex).getNameAndLink().split(",")[0]);
                                Glide.with(M_StartActivity.this)
                                        .load(apps.get(currentAppIndex).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.m_ad_ic_launcher)).into((ImageView) M_StartActivity.this.findViewById(R.id.iv_appicon));

                            }

                        } else {
                            Intent browse = new Intent(Intent.ACTION_VIEW);
                            browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(browse);

                        }
                    }
                });
            }

            // Advances the index on every call, wrapping to 0 at apps.size(), so each run of
            // onDrawerOpened shows a different entry.
            @Override
            public void onDrawerClosed(View drawerView) {

                if (apps != null) {
                    currentAppIndex++;
                    if (currentAppIndex == apps.size())
                        currentAppIndex = 0;
                }
            }
        });

        // The slider ad area opens the hot-apps screen and also closes the drawer.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( M_StartActivity.this, M_HotAppsActivityExit.class ) );
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        initMenuButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is built on each resume and unregistered in onPause. Keep this pairing:
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the three menu button ids pick a target. Any other view returns early, so nothing
        // starts and no transition is applied.
        switch (v.getId()){
            case R.id.guide:
                intent = new Intent(this, M_MainActivity.class);
                break;
            case R.id.Diamonds:
                intent = new Intent(this, M_Diamonds.class);
                break;
            case R.id.FFCalc:
                intent = new Intent(this, M_Diamonda_Counter_Actvity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.m_enter1, R.anim.m_enter2);
    }

}
