/*
 * Menu for the three diamond calculators: each button starts M_CalculatorActivity with a "TYPE"
 * extra of "basic", "normal" or "advanced", and that activity picks its rate and styling from it.
 * The normal button first waits for an AdMob interstitial, loaded in every onResume, and starts
 * the calculator from its onDone. Basic and advanced start at once, and the calculator shows its
 * own Facebook interstitial for those two.
 */
package connect.app.guidefordiamond.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import connect.app.guidefordiamond.R;

import app.ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;

public class M_Diamonda_Counter_Actvity extends AppCompatActivity {

    public ImageView backButton,
            advancedCalcButton, basicCalcButton, normalCalcButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_diamonda__counter__actvity);

        // Facebook interstitial shown as the menu opens; the matching cancelFbTimer and
        // clearFbInterstitial calls are in onBackPressed and onDestroy.
        AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.fbInterstitialId);

        AdManager.getInstance(this).showAdmobFbMedium(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeId);

        // Hides the status bar, set here after the layout and ads are in place.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        basicCalcButton = findViewById(R.id.calc_btn4);

        basicCalcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(M_Diamonda_Counter_Actvity.this, M_CalculatorActivity.class).putExtra("TYPE", "basic"));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
            }
        });

        normalCalcButton = findViewById(R.id.calc_btn5);
        normalCalcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The normal calculator opens only from onDone, with the activity passed as both
                // context and host of the ad.
                AdManager.getInstance(M_Diamonda_Counter_Actvity.this).showAdmobInterstitial(M_Diamonda_Counter_Actvity.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        startActivity(new Intent(M_Diamonda_Counter_Actvity.this, M_CalculatorActivity.class).putExtra("TYPE", "normal"));
                        overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                    }
                });

            }
        });

        advancedCalcButton = findViewById(R.id.calc_btn6);
        advancedCalcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(M_Diamonda_Counter_Actvity.this, M_CalculatorActivity.class).putExtra("TYPE", "advanced"));
                overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so the normal button has an interstitial to show again after
        // the user returns from the calculator.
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
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.getInstance(this).cancelFbTimer();
        // Applied after super.onBackPressed finishes the activity, so the exit animation plays.
        overridePendingTransition(R.anim.m_exit1,R.anim.m_exit2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).clearFbInterstitial();
    }
}
