/*
 * Shows the diamond menu screen with three items and a speak button that reads the screen's three
 * text parts aloud. Tapping an item stores its number in selectedDiamond and starts M_DiamondsSub;
 * the second item does this only from the callback of an AdMob interstitial request. The speak
 * button flips speechState between 2 (idle) and 3 (speaking) through toggleSpeech. The pause,
 * stop, destroy and back paths all stop the engine and put speechState back to 2, so the next tap
 * starts speech again. Ads are requested in onCreate and onResume with empty callbacks, so their
 * outcome never changes the screen.
 */
package connect.app.guidefordiamond.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import connect.app.guidefordiamond.R;

import base.BaseActivity;

import java.util.Locale;

public class M_Diamonds extends BaseActivity {
    public TextToSpeech tts;
    public ImageView speechButton,backButton;
    /**
     * Static, so it is shared by every instance of this class and outlives any one of them. 2
     * means idle and 3 means speaking; starting from 2, toggleSpeech and the lifecycle resets only
     * ever produce these two values.
     */
    public static int speechState = 2;
    public TextView part1Text, part2Text,part3Text;
    public String spokenText;
    public LinearLayout diamond1Layout,diamond2Layout,diamond3Layout;
    /**
     * Set to "1", "2" or "3" before M_DiamondsSub starts. M_DiamondsSub calls equals on it, so it
     * starts as "0", which it also holds when the system restores that screen in a new process.
     */
    public static String selectedDiamond = "0";
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AdManager.getInstance(this).cancelFbTimer();

        // Stops any speech still playing and resets the toggle, so a later visit to this screen
        // starts from idle.
        tts.stop();
        speechState = 2;
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_activity_diamonds);

        AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.fbInterstitialId);
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }
            @Override
            public void onFailed() {

            }
        },AdManager.admobNativeId, AdManager.fbNativeBannerId);

        // Initialisation finishes asynchronously. The language is set only once onInit reports
        // success; on failure only a toast is shown and the engine is kept.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                } else {
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView bannerImg = findViewById(R.id.bannerImg);
        speechButton = findViewById(R.id.speachBtn);
        backButton = findViewById(R.id.backbtn);

        part1Text = findViewById(R.id.td1);
        part2Text = findViewById(R.id.td11);
        part3Text = findViewById(R.id.td12);

        diamond1Layout = findViewById(R.id.diamond1);
        diamond2Layout = findViewById(R.id.diamond2);
        diamond3Layout = findViewById(R.id.diamond3);

        // Finishes directly rather than through onBackPressed, so the exit animation and the
        // cancelFbTimer call there are not applied on this path; speech still stops in onPause.
        backButton.setOnClickListener(v -> finish());

        diamond1Layout.setOnClickListener(v -> {
            selectedDiamond = "1";
            Intent intent = new Intent(M_Diamonds.this, M_DiamondsSub.class);
            startActivity(intent);
        });
        diamond2Layout.setOnClickListener(v -> {
            selectedDiamond = "2";
            // Unlike the other two items, the sub screen opens only when AdManager calls onDone,
            // so nothing opens until it does.
            AdManager.getInstance(M_Diamonds.this).showAdmobInterstitial(M_Diamonds.this, new AdManager.ExitCallback() {
                @Override
                public void onDone() {
                    Intent intent = new Intent(M_Diamonds.this, M_DiamondsSub.class);
                    startActivity(intent);
                }
            });

        });
        diamond3Layout.setOnClickListener(v -> {
            selectedDiamond = "3";
            Intent intent = new Intent(M_Diamonds.this, M_DiamondsSub.class);
            startActivity(intent);
        });
        speechButton.setOnClickListener(v -> {
            // The three texts are joined in screen order, with no separator added between them.
            spokenText = part1Text.getText().toString() + part2Text.getText().toString() + part3Text.getText().toString();
            toggleSpeech(spokenText);

        });
    }

    /**
     * From 2 it speaks the message, shows micro_on and moves to 3; from 3 it shows micro_off,
     * stops speech and moves back to 2. Example: one tap goes 2→3 and a second tap goes 3→2; if
     * the utterance ends first, onDone sets 2.
     */
    public final void toggleSpeech(String message) {
        if (speechState == 2) {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // Called on the engine's thread; views may only change on the main thread.
                    runOnUiThread(() -> {
                        speechButton.setImageResource(R.drawable.micro_off);
                        speechState = 2;
                    });
                }

                @Override
                public void onError(String utteranceId) {

                }

            });
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            // QUEUE_FLUSH drops anything already queued, so a new tap never plays after older
            // text.
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, params, "Dummy String");
            speechButton.setImageResource(R.drawable.micro_on);
            speechState++;
        } else {

            speechButton.setImageResource(R.drawable.micro_off);
            tts.stop();
            speechState--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).clearFbInterstitial();

        // Stop comes before shutdown. This engine is not used again; a new one is created only in
        // onCreate.
        tts.stop();
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops speech and resets the icon and state, so the button never
        // shows speaking while the screen is hidden.
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onStop() {
        super.onStop();
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requested on every resume, including each return from M_DiamondsSub, and the results are
        // ignored by the empty callbacks.
        AdManager.getInstance(this).loadAdmobInterstitial(this, new AdManager.AdmobInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobInterstitialId);
        // Resets only the icon; onPause or onStop has already set speechState to 2 before any
        // resume that follows them.
        speechButton.setImageResource(R.drawable.micro_off);
    }
}
