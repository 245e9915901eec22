/*
 * Shows the app's home menu, with a back button and four buttons that open M_TipsandTricks,
 * M_Weapons, M_Characters and M_Vehicles. The activity itself is the click listener for all five
 * buttons, and onClick dispatches on view id. Each navigation starts its screen with the enter
 * animation, but only inside the onDone callback of showAdmobInterstitial. A Facebook interstitial
 * and a native ad are requested in onCreate, an AdMob interstitial is requested again on every
 * resume, and the back and destroy paths cancel and clear the Facebook interstitial.
 */
package connect.app.guidefordiamond.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ads.AdManager;

import connect.app.guidefordiamond.R;

import base.BaseActivity;

public class M_MainActivity extends BaseActivity implements View.OnClickListener
{
    public ImageView backButton,tipsButton,weaponsButton,charactersButton,vehiclesButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, both for the system back key and for the backBtn case in
        // onClick.
        AdManager.getInstance(this).cancelFbTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.fbInterstitialId);
        // Uses showAdmobFbSmall with fbNativeId, where the diamond screens use showFbAdmobSmall
        // with fbNativeBannerId.
        AdManager.getInstance(this).showAdmobFbSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }
            @Override
            public void onFailed() {

            }
        },AdManager.admobNativeId, AdManager.fbNativeId);
        backButton = findViewById(R.id.backBtn);
        // All five buttons share this activity as their listener, so a new button also needs a
        // matching case in onClick, or its taps do nothing.
        backButton.setOnClickListener(this);
        tipsButton = findViewById(R.id.TipsandTricks);
        tipsButton.setOnClickListener(this);
        weaponsButton = findViewById(R.id.Weapons);
        weaponsButton.setOnClickListener(this);
        charactersButton = findViewById(R.id.Characters);
        charactersButton.setOnClickListener(this);
        vehiclesButton = findViewById(R.id.Vehicles);
        vehiclesButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).clearFbInterstitial();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on each resume, so returning from any of the four screens issues a new request
        // before the next button tap.
        AdManager.getInstance(this).loadAdmobInterstitial(this, new AdManager.AdmobInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobInterstitialId);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values requires them to be compile-time constants. Ids that are not
        // listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.backBtn:
                // Goes through onBackPressed so the on-screen back button gets the same
                // cancelFbTimer call as the system back key.
                onBackPressed();
                break;
            case R.id.TipsandTricks:
                AdManager.getInstance(M_MainActivity.this).showAdmobInterstitial(M_MainActivity.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        // Runs only when AdManager calls onDone. The transition is set right after
                        // startActivity so that it applies to this launch.
                        startActivity(new Intent(M_MainActivity.this, M_TipsandTricks.class));
                        overridePendingTransition(R.anim.m_enter1, R.anim.m_enter2);
                    }
                });


                break;
            case R.id.Weapons:

                AdManager.getInstance(M_MainActivity.this).showAdmobInterstitial(M_MainActivity.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_MainActivity.this, M_Weapons.class));
                        overridePendingTransition(R.anim.m_enter1, R.anim.m_enter2);
                    }
                });

                break;
            case R.id.Characters:
                AdManager.getInstance(M_MainActivity.this).showAdmobInterstitial(M_MainActivity.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_MainActivity.this, M_Characters.class));
                        overridePendingTransition(R.anim.m_enter1, R.anim.m_enter2);
                    }
                });


                break;
            case R.id.Vehicles:

                AdManager.getInstance(M_MainActivity.this).showAdmobInterstitial(M_MainActivity.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_MainActivity.this, M_Vehicles.class));
                        overridePendingTransition(R.anim.m_enter1, R.anim.m_enter2);
                    }
                });


                break;
        }
    }
}
