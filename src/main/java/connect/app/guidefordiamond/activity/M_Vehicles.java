/*
 * Shows seven vehicle tiles and opens the vehicle details screen for the tapped one. A tap stores
 * the tile's code in the static selectedVehicle before the details screen starts, and
 * M_VehiclesDetails reads that field, not an Intent extra, to pick its content. An AdMob
 * interstitial is requested on every resume. Tiles with even codes (2, 4, 6) show it first and
 * start the details screen only from its onDone callback, while odd codes open the details screen
 * at once. A native ad fills the ad container on creation, and tapping the banner image closes the
 * screen.
 */
package connect.app.guidefordiamond.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import connect.app.guidefordiamond.R;

import base.BaseActivity;

import app.ads.AdManager;

public class M_Vehicles extends BaseActivity implements View.OnClickListener {

    /**
     * Code of the last tapped tile, "1" to "7". It is "0" until the first tap, also when the
     * system restores M_VehiclesDetails in a new process. M_VehiclesDetails reads it in onCreate,
     * in its speech button and in its teardown.
     */
    public static String selectedVehicle = "0";
    public ImageView sportsCar, monsterCar, motorcycle, amphibian, militaryJeep, tukTuk, van, bannerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_activity_vehicles);
        // Both callbacks are empty, so the screen looks and behaves the same whether the native ad
        // loads or fails.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId );
        // Must follow setContentView, because every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the details screen, so an interstitial is
        // requested again before the next even-coded tap.
        AdManager.getInstance(M_Vehicles.this).loadAdmobInterstitial(M_Vehicles.this, new AdManager.AdmobInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobInterstitialId);
    }

    /**
     * Binds the seven tiles to this activity's onClick. The banner image gets its own listener.
     */
    public final void initViews() {
        bannerImage = findViewById( R.id.bannerImg );
        sportsCar = findViewById( R.id.sportscar );
        sportsCar.setOnClickListener( this );
        monsterCar = findViewById( R.id.monstercar );
        monsterCar.setOnClickListener( this );
        motorcycle = findViewById( R.id.motorcycle );
        motorcycle.setOnClickListener( this );
        amphibian = findViewById( R.id.amphibian );
        amphibian.setOnClickListener( this );
        militaryJeep = findViewById( R.id.militaryjeep );
        militaryJeep.setOnClickListener( this );
        tukTuk = findViewById( R.id.tuktuk );
        tukTuk.setOnClickListener( this );
        van = findViewById( R.id.van );
        van.setOnClickListener( this );

        // Closes the screen through finish(), which skips the exit animation that onBackPressed
        // applies.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here match no case, so they do nothing and leave selectedVehicle
        // unchanged.
        switch (view.getId()){
            case R.id.sportscar:
                // Set before startActivity, because M_VehiclesDetails reads it in onCreate to
                // choose its header, banner and section.
                selectedVehicle = "1";
                startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;

            case R.id.monstercar:
                selectedVehicle = "2";
                // The code is stored before the ad shows, so it is already in place when onDone
                // opens the details screen. Navigation waits until AdManager calls onDone.
                AdManager.getInstance(M_Vehicles.this).showAdmobInterstitial(M_Vehicles.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                        overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                    }
                });
                break;

            case R.id.motorcycle:
                selectedVehicle = "3";
                startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;

            case R.id.amphibian:
                selectedVehicle = "4";
                AdManager.getInstance(M_Vehicles.this).showAdmobInterstitial(M_Vehicles.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                        overridePendingTransition(R.anim.m_enter1, R.anim.m_enter2);
                    }
                });
                break;

            case R.id.militaryjeep:
                selectedVehicle = "5";
                startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;

            case R.id.tuktuk:
                selectedVehicle = "6";
                AdManager.getInstance(M_Vehicles.this).showAdmobInterstitial(M_Vehicles.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                        overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                    }
                });
                break;
            case R.id.van:
                selectedVehicle = "7";
                startActivity(new Intent(M_Vehicles.this, M_VehiclesDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the exit pair replaces
        // the default close animation. It mirrors the enter pair used when opening details.
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }
}
