/*
 * Shows the details screen for one weapon, picked by the string M_Weapons.selectedWeapon, and can
 * read that weapon's two text lines aloud. onCreate sets a fullscreen window and the layout,
 * requests ads and creates the TextToSpeech engine, then calls initViews, which binds the views,
 * shows one of seven panels and wires the back and speech buttons. toggleSpeech switches the
 * static speechState between idle and speaking, and the pause, stop, back and destroy callbacks
 * silence speech, reset the button icon and set speechState back to idle. The same selectedWeapon
 * value decides the panel, the spoken text and whether interstitial ads are shown and cleared.
 */
package connect.app.guidefordiamond.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import base.BaseActivity;
import connect.app.guidefordiamond.R;

import java.util.Locale;

public class M_WeaponsDetails extends BaseActivity {
    // 2 while idle, 3 while speaking
    public static int speechState = 2;
    /**
     * Each weapon has a panel and two text views; the speech button reads Line1 and then Line2 of
     * the selected weapon.
     */
    public TextView an94Line1,an94Line2;

    public ImageView backButton,bannerImage;
    public TextView m4a1Line1,m4a1Line2;

    public TextView m14Line1,m14Line2;
    public LinearLayout famasPanel, scarPanel, grozaPanel, m14Panel, m4a1Panel, akPanel, an94Panel;
    public TextView akLine1, akLine2;
    /**
     * Rebuilt from the chosen weapon's text views on each speech button click, so it always holds
     * the last text handed to toggleSpeech.
     */
    public String speechText;

    public ImageView speechButton;
    /**
     * Created in onCreate before initViews, then used by toggleSpeech and by each lifecycle
     * callback that stops speech.
     */
    public TextToSpeech tts;
    public TextView titleText;
    public TextView scarLine1, scarLine2;
    public TextView grozaLine1, grozaLine2;
    public TextView famasLine1, famasLine2;


    /**
     * findViewById needs the inflated layout, so this must run after setContentView; onCreate
     * calls it last. The panel choice reads selectedWeapon once here, while the speech listener
     * reads it again at each click.
     */
    public final void initViews() {
        titleText = findViewById(R.id.header);
        backButton = findViewById(R.id.backbtn);
        bannerImage = findViewById(R.id.bannerImg);
        speechButton = findViewById(R.id.speachBtn);
        an94Panel = findViewById(R.id.llwp1);
        an94Line1 = findViewById(R.id.tw1);
        an94Line2 = findViewById(R.id.tw11);

        m4a1Panel = findViewById(R.id.llwp2);
        m4a1Line1 = findViewById(R.id.tw2);
        m4a1Line2 = findViewById(R.id.tw21);

        m14Panel = findViewById(R.id.llwp3);
        m14Line1 = findViewById(R.id.tw3);
        m14Line2 = findViewById(R.id.tw31);

        akPanel = findViewById(R.id.llwp4);
        akLine1 = findViewById(R.id.tw4);
        akLine2 = findViewById(R.id.tw41);

        scarPanel = findViewById(R.id.llwp5);
        scarLine1 = findViewById(R.id.tw5);
        scarLine2 = findViewById(R.id.tw51);

        grozaPanel = findViewById(R.id.llwp6);
        grozaLine1 = findViewById(R.id.tw6);
        grozaLine2 = findViewById(R.id.tw61);

        famasPanel = findViewById(R.id.llwp7);
        famasLine1 = findViewById(R.id.tw7);
        famasLine2 = findViewById(R.id.tw71);


        // Only "1" to "7" are handled, and each branch shows one panel and hides the other six. Any
        // other value leaves the title, banner and panels as the layout defines them, and the
        // speech button then does nothing.
        if (M_Weapons.selectedWeapon.equals("1")) {

            titleText.setText("AN94");
            bannerImage.setImageResource(R.drawable.m_1_an94);

            // For example, selectedWeapon "1" sets the title to AN94, loads the AN94 banner and
            // leaves only an94Panel visible; the other six branches follow the same pattern.
            an94Panel.setVisibility(View.VISIBLE);
            m4a1Panel.setVisibility(View.GONE);
            m14Panel.setVisibility(View.GONE);
            akPanel.setVisibility(View.GONE);
            scarPanel.setVisibility(View.GONE);
            grozaPanel.setVisibility(View.GONE);
            famasPanel.setVisibility(View.GONE);

        } else if (M_Weapons.selectedWeapon.equals("2")) {
            titleText.setText("M4A1");
            bannerImage.setImageResource(R.drawable.m_2_m4a1);

            an94Panel.setVisibility(View.GONE);
            m4a1Panel.setVisibility(View.VISIBLE);
            m14Panel.setVisibility(View.GONE);
            akPanel.setVisibility(View.GONE);
            scarPanel.setVisibility(View.GONE);
            grozaPanel.setVisibility(View.GONE);
            famasPanel.setVisibility(View.GONE);

        } else if (M_Weapons.selectedWeapon.equals("3")) {
            titleText.setText("M14");
            bannerImage.setImageResource(R.drawable.m_3_m14);

            an94Panel.setVisibility(View.GONE);
            m4a1Panel.setVisibility(View.GONE);
            m14Panel.setVisibility(View.VISIBLE);
            akPanel.setVisibility(View.GONE);
            scarPanel.setVisibility(View.GONE);
            grozaPanel.setVisibility(View.GONE);
            famasPanel.setVisibility(View.GONE);

        } else if (M_Weapons.selectedWeapon.equals("4")) {
            titleText.setText("AK");
            bannerImage.setImageResource(R.drawable.m_4_ak47);

            an94Panel.setVisibility(View.GONE);
            m4a1Panel.setVisibility(View.GONE);
            m14Panel.setVisibility(View.GONE);
            akPanel.setVisibility(View.VISIBLE);
            scarPanel.setVisibility(View.GONE);
            grozaPanel.setVisibility(View.GONE);
            famasPanel.setVisibility(View.GONE);

        } else if (M_Weapons.selectedWeapon.equals("5")) {
            titleText.setText("SCAR");
            bannerImage.setImageResource(R.drawable.m_5_scarl);

            an94Panel.setVisibility(View.GONE);
            m4a1Panel.setVisibility(View.GONE);
            m14Panel.setVisibility(View.GONE);
            akPanel.setVisibility(View.GONE);
            scarPanel.setVisibility(View.VISIBLE);
            grozaPanel.setVisibility(View.GONE);
            famasPanel.setVisibility(View.GONE);

        } else if (M_Weapons.selectedWeapon.equals("6")) {
            titleText.setText("GROZA");
            bannerImage.setImageResource(R.drawable.m_6_groza);

            an94Panel.setVisibility(View.GONE);
            m4a1Panel.setVisibility(View.GONE);
            m14Panel.setVisibility(View.GONE);
            akPanel.setVisibility(View.GONE);
            scarPanel.setVisibility(View.GONE);
            grozaPanel.setVisibility(View.VISIBLE);
            famasPanel.setVisibility(View.GONE);

        } else if (M_Weapons.selectedWeapon.equals("7")) {
            titleText.setText("FAMAS");
            bannerImage.setImageResource(R.drawable.m_7_famas);

            an94Panel.setVisibility(View.GONE);
            m4a1Panel.setVisibility(View.GONE);
            m14Panel.setVisibility(View.GONE);
            akPanel.setVisibility(View.GONE);
            scarPanel.setVisibility(View.GONE);
            grozaPanel.setVisibility(View.GONE);
            famasPanel.setVisibility(View.VISIBLE);

        }


        // finish is called directly here, so the interstitial clearing and exit animation in
        // onBackPressed do not run on this path; onDestroy still clears the ad for odd selections
        // and shuts the engine down.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The text comes from the views at click time and the two lines are joined with no
        // separator, so "abc" and "def" are spoken as "abcdef".
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Weapons.selectedWeapon.equals("1")) {
                    speechText = an94Line1.getText().toString() + an94Line2.getText().toString()
                    ;
                    toggleSpeech(speechText);

                } else if (M_Weapons.selectedWeapon.equals("2")) {
                    speechText = m4a1Line1.getText().toString() + m4a1Line2.getText().toString();
                    toggleSpeech(speechText);

                } else if (M_Weapons.selectedWeapon.equals("3")) {
                    speechText = m14Line1.getText().toString() + m14Line2.getText().toString();
                    toggleSpeech(speechText);
                } else if (M_Weapons.selectedWeapon.equals("4")) {
                    speechText = akLine1.getText().toString() + akLine2.getText().toString();
                    toggleSpeech(speechText);
                } else if (M_Weapons.selectedWeapon.equals("5")) {
                    speechText = scarLine1.getText().toString() + scarLine2.getText().toString();
                    toggleSpeech(speechText);
                } else if (M_Weapons.selectedWeapon.equals("6")) {
                    speechText = grozaLine1.getText().toString() + grozaLine2.getText().toString();
                    toggleSpeech(speechText);
                } else if (M_Weapons.selectedWeapon.equals("7")) {
                    speechText = famasLine1.getText().toString() + famasLine2.getText().toString();
                    toggleSpeech(speechText);
                }
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is inflated into a
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_activity_weapons_details);
        // Only the odd selections 1, 3, 5 and 7 get an interstitial; 2, 4, 6 and any other value
        // skip it. onBackPressed and onDestroy repeat the same test, so an interstitial is cleared
        // only where one was requested.
        if (M_Weapons.selectedWeapon.equals("1") || M_Weapons.selectedWeapon.equals("3") || M_Weapons.selectedWeapon.equals("5") || M_Weapons.selectedWeapon.equals("7")) {

            // Both callbacks are empty, so whether the ad loads or fails changes nothing on this
            // screen.
            AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed() {
                }

            }, AdManager.fbInterstitialId);


        }
        // The native ad is requested for every selection and placed in native_ad_container; its
        // callbacks are empty as well.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId);


            // onInit runs later, after the engine has started. On success it sets US English; on
            // failure it only shows a toast, and tts stays assigned.
            tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if (i == TextToSpeech.SUCCESS) {
                        tts.setLanguage(Locale.US);
                    } else {
                        Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        initViews();

    }

    @Override
    public void onBackPressed() {
        // The ad clearing, speech stop, state reset and exit animation all run after the super
        // call.
        super.onBackPressed();
        if (M_Weapons.selectedWeapon.equals("1") || M_Weapons.selectedWeapon.equals("3") || M_Weapons.selectedWeapon.equals("5") || M_Weapons.selectedWeapon.equals("7")) {
            AdManager.getInstance(this).clearFbInterstitial();
        }
        tts.stop();
        speechState = 2;
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }

    /**
     * When idle (2), speaks the text and shows micro_on; otherwise shows micro_off and stops. For
     * example, the first click moves 2 to 3 and starts speech, and a second click moves 3 back to
     * 2 and stops it. If speech ends on its own, onDone sets 2 and micro_off, so the next click
     * starts speaking again.
     */
    public final void toggleSpeech(String speechText) {
        if (speechState == 2) {
            // A new listener replaces the old one each time speech starts. Only onDone acts; after
            // onError the state stays at 3 with micro_on, so the next click takes the stop branch.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onDone(String s) {
                    // Called on the engine's thread; views may only change on the main thread.
                    runOnUiThread(() -> {
                        speechButton.setImageResource(R.drawable.micro_off);
                        speechState = 2;
                    });
                }

                @Override
                public void onError(String s) {
                }

            });
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            // QUEUE_FLUSH drops anything still queued or playing, so only the new text is heard;
            // the fourth argument is the utterance id passed to the listener callbacks.
            tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, params, "Dummy String");
            speechButton.setImageResource(R.drawable.micro_on);
            // Moves speechState from 2 to 3, and the else branch steps it back. Only the exact value
            // 2 means idle, so every other exit path sets it straight to 2 instead of
            // decrementing.
            speechState++;
        } else {
            speechButton.setImageResource(R.drawable.micro_off);
            tts.stop();
            speechState--;
        }
    }

    @Override
    public void onDestroy() {
        // The interstitial is cleared only for the odd selections that requested one.
        super.onDestroy();
        if (M_Weapons.selectedWeapon.equals("1") || M_Weapons.selectedWeapon.equals("3") || M_Weapons.selectedWeapon.equals("5") || M_Weapons.selectedWeapon.equals("7")) {
            AdManager.getInstance(this).clearFbInterstitial();
        }
        // stop comes before shutdown, which releases the engine; after that this tts instance
        // cannot speak again.
        tts.stop();
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen silences speech, and the icon and state are reset together so they
        // still agree on the next click.
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops speech, so speech never keeps playing while the screen is not in the
        // foreground.
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;

    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, onPause has already set speechState to 2, so only the icon is reset here.
        speechButton.setImageResource(R.drawable.micro_off);


    }

}
