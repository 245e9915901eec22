/*
 * Shows seven weapon tiles and opens M_WeaponsDetails for the tapped one, passing the choice only
 * through the static selectedWeapon. The codes are set in onClick: an94 is 1, m4a1 is 2, m14 is 3,
 * ak is 4, scar is 5, groza is 6 and famas is 7. An AdMob interstitial is requested on every
 * resume. Even codes (2, 4, 6) show it first and start the details screen only from its onDone
 * callback, while odd codes open the details screen at once. The back button image closes the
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

public class M_Weapons extends BaseActivity implements View.OnClickListener {
    public ImageView scarButton, akButton, m14Button, m4a1Button, an94Button, grozaButton, famasButton, backButton;
    /**
     * Code of the last tapped weapon, "1" to "7". It is "0" until the first tap, also when the
     * system restores M_WeaponsDetails in a new process, and overwritten on every tap.
     */
    public static String selectedWeapon = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the fullscreen flag is applied after the layout is set, the reverse of the order
        // used on the vehicles screen.
        setContentView(R.layout.m_activity_weapons);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both callbacks are empty, so nothing on this screen depends on whether the native ad
        // loads.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId );
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested again on every resume, including on return from the details screen, so each
        // even-coded tap follows a fresh load request.
        AdManager.getInstance(M_Weapons.this).loadAdmobInterstitial(M_Weapons.this, new AdManager.AdmobInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobInterstitialId);
    }

    /**
     * Binds all seven weapon tiles to this activity's onClick, which maps each view id to a code.
     * The back button gets its own listener.
     */
    public final void initViews() {
        backButton = findViewById( R.id.backBtn );
        an94Button = findViewById( R.id.an94 );
        an94Button.setOnClickListener( this );
        m4a1Button = findViewById( R.id.m4a1 );
        m4a1Button.setOnClickListener( this );
        m14Button = findViewById( R.id.m14 );
        m14Button.setOnClickListener( this );
        akButton = findViewById( R.id.ak );
        akButton.setOnClickListener( this );
        scarButton = findViewById( R.id.scar );
        scarButton.setOnClickListener( this );
        grozaButton = findViewById( R.id.groza );
        grozaButton.setOnClickListener( this );
        famasButton = findViewById( R.id.famas );
        famasButton.setOnClickListener( this );

        // finish() closes the screen without the exit animation that onBackPressed adds.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids not listed match no case, so they leave selectedWeapon unchanged and open nothing.
        switch (view.getId()){
            case R.id.scar:
                // Stored before startActivity, because the details screen is created later and
                // reads the field then.
                selectedWeapon = "5";
                startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;

            case R.id.ak:
                selectedWeapon = "4";
                // The code is set before the ad shows, so it is already in place when onDone
                // starts the details screen. Nothing opens until AdManager calls onDone.
                AdManager.getInstance(M_Weapons.this).showAdmobInterstitial(M_Weapons.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                        overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                    }
                });
                break;

            case R.id.an94:
                selectedWeapon = "1";
                startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;

            case R.id.m14:
                selectedWeapon = "3";
                startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;

            case R.id.m4a1:
                selectedWeapon = "2";
                AdManager.getInstance(M_Weapons.this).showAdmobInterstitial(M_Weapons.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                        overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                    }
                });
                break;

            case R.id.groza:
                selectedWeapon = "6";
                AdManager.getInstance(M_Weapons.this).showAdmobInterstitial(M_Weapons.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                        overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                    }
                });
                break;
            case R.id.famas:
                selectedWeapon = "7";
                startActivity(new Intent(M_Weapons.this, M_WeaponsDetails.class));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The exit animation is applied after super.onBackPressed has finished the activity,
        // matching the enter pair used when opening details.
        super.onBackPressed();
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }
}
