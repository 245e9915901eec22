/*
 * Shows fifteen character images and opens the character details screen for the one tapped. Each
 * tap first stores that character's number in the static characterId. For seven of the characters,
 * the details screen then opens from the ExitCallback of an AdMob interstitial; for the other
 * eight, it opens at once. onResume loads that interstitial each time the screen comes to the
 * front, so one can be ready for the next tap. onCreate places a small native ad and hands all
 * view wiring to bindViews.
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

public class M_Characters extends AppCompatActivity implements  View.OnClickListener{


     /**
      * All fifteen character images use this activity as their click listener, while the back
      * button has its own listener.
      */
     public ImageView backButton, hayatoImage, mocoImage, wukongImage, antonioImage, andrewImage, kellyImage, oliviaImage, fordImage, nikitaImage, mishaImage, maximImage, klaImage, palomaImage, miguelImage, carolineImage;


    /**
     * The selected id is not put in the Intent. Because the field is static, it outlives this
     * instance, and it must be set before startActivity. Values run from "1" to "15", one per
     * character, and it is "0" before the first tap.
     */
    public static String characterId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_activity_characters);

        // Small native ad with empty callbacks, so the screen is built the same way whether the ad
        // fills or fails.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId);

        // Must run after setContentView, since findViewById searches the layout set there.
        bindViews();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so coming back from the
        // details screen reloads the interstitial that onClick shows.
        AdManager.getInstance(this).loadAdmobInterstitial(this, new AdManager.AdmobInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobInterstitialId);
    }

    /**
     * Looks up each view by id and registers this activity as the listener for every character
     * image, so a single onClick tells them apart by view id.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.backBtn);


        hayatoImage = findViewById(R.id.hayato);
        hayatoImage.setOnClickListener(this);
        mocoImage = findViewById(R.id.moco);
        mocoImage.setOnClickListener(this);
        wukongImage = findViewById(R.id.wukong);
        wukongImage.setOnClickListener(this);
        antonioImage= findViewById(R.id.antonio);
        antonioImage.setOnClickListener(this);
        andrewImage = findViewById(R.id.andrew);
        andrewImage.setOnClickListener(this);
        kellyImage = findViewById(R.id.kelly);
        kellyImage.setOnClickListener(this);
        oliviaImage = findViewById(R.id.olivia);
        oliviaImage.setOnClickListener(this);
        fordImage = findViewById(R.id.ford);
        fordImage.setOnClickListener(this);
        nikitaImage = findViewById(R.id.nikita);
        nikitaImage.setOnClickListener(this);
        mishaImage = findViewById(R.id.misha);
        mishaImage.setOnClickListener(this);
        maximImage = findViewById(R.id.maxim);
        maximImage.setOnClickListener(this);
        klaImage = findViewById(R.id.kla);
        klaImage.setOnClickListener(this);
        palomaImage = findViewById(R.id.paloma);
        palomaImage.setOnClickListener(this);
        miguelImage = findViewById(R.id.miguel);
        miguelImage.setOnClickListener(this);
        carolineImage = findViewById(R.id.caroline);
        carolineImage.setOnClickListener(this);


        // The back button closes this screen without going through the back-press animation below.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed finishes the activity, so the exit animation plays for
        // that finish.
        overridePendingTransition(R.anim.m_exit1,R.anim.m_exit2);
    }

    /**
     * Maps the tapped view's id to a character number from 1 to 15 and stores it before any
     * navigation, whichever path follows. The antonio, ford, miguel, kla, kelly, misha and moco
     * cases wait for the interstitial's onDone; the rest start the details screen directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.antonio:
                // Set before the ad is shown, so the value is already in place whenever onDone
                // starts the details screen.
                characterId = "4";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            // M_Characters.this is needed because inside the anonymous callback a
                            // plain this would be the callback object.
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            // Called right after startActivity, which is when
                            // overridePendingTransition sets the enter animation.
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.ford:
                characterId = "8";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.miguel:
                characterId = "14";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.kla:
                characterId = "12";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.kelly:
                characterId = "6";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.misha:
                characterId = "10";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.moco:
                characterId = "2";
                AdManager.getInstance(this).showAdmobInterstitial(this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        {
                            Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                        }
                    }
                });
                break;
            case R.id.wukong:
                // From this case on, the interstitial is skipped and the details screen starts at
                // once.
                characterId = "3";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;
            case R.id.andrew:
                characterId = "5";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;
            case R.id.nikita:
                characterId = "9";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;
            case R.id.hayato:
                characterId = "1";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;


            case R.id.olivia:
                characterId = "7";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;
            case R.id.maxim:
                characterId = "11";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;
            case R.id.paloma:
                characterId = "13";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }
                break;
            // Last case of the switch, so it needs no break.
            case R.id.caroline:
                characterId = "15";
                {
                    Intent intent = new Intent(M_Characters.this, M_CharactersDetails.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.m_enter1,R.anim.m_enter2);
                }

        }
    }


}
