/*
 * Shows the detail screen for the item chosen on M_Diamonds. In onCreate it reads
 * M_Diamonds.selectedDiamond to set the header text and show one of three layouts. The speak
 * button builds its text from the header plus the visible layout's text views and passes it to
 * toggleSpeech, which flips this class's own speechState between 2 (idle) and 3 (speaking). The
 * Facebook interstitial show, cancel and clear calls run only for items 1 and 3, while item 2
 * reaches this screen through an AdMob interstitial request in M_Diamonds. Every lifecycle exit
 * stops speech and resets speechState to 2.
 */
package connect.app.guidefordiamond.activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;

import connect.app.guidefordiamond.R;

import base.BaseActivity;

import java.util.Locale;

public class M_DiamondsSub extends BaseActivity {
    public TextToSpeech tts;
    public ImageView speechButton,backButton;
    /**
     * This is separate from M_Diamonds.speechState, because each class declares its own static
     * field; it uses the same meaning of 2 for idle and 3 for speaking.
     */
    public static int speechState = 2;
    public TextView headerText,text1,text11,text12,sub2Text,text3,text31,text32;
    public String spokenText;
    public LinearLayout layout1,layout2,layout3;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Uses the same 1-or-3 condition as onCreate and onDestroy, so the timer is cancelled only
        // where the Facebook interstitial was requested.
        if(M_Diamonds.selectedDiamond.equals("1") ||M_Diamonds.selectedDiamond.equals("3")) {
            AdManager.getInstance(this).cancelFbTimer();
        }

        tts.stop();
        speechState = 2;
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m__diamonds_sub);

        // For "0", as after a process restart, none of the item conditions match, so no Facebook
        // interstitial is requested here.
        if(M_Diamonds.selectedDiamond.equals("1") ||M_Diamonds.selectedDiamond.equals("3")) {
            AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.fbInterstitialId);
        }
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }
            @Override
            public void onFailed() {

            }
        },AdManager.admobNativeId, AdManager.fbNativeBannerId);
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

        speechButton = findViewById(R.id.speachBtn);
        backButton = findViewById(R.id.backBtn);
        headerText = findViewById(R.id.header);
        layout1 = findViewById(R.id.lldi1);
        text1 = findViewById(R.id.tdi1);
        text11 = findViewById(R.id.tdi11);
        text12 = findViewById(R.id.tdi12);
        layout2 = findViewById(R.id.lldi2);
        sub2Text = findViewById(R.id.tdi2);
        layout3 = findViewById(R.id.lldi3);
        text3 = findViewById(R.id.tdi3);
        text31 = findViewById(R.id.tdi31);
        text32 = findViewById(R.id.tdi32);

        backButton.setOnClickListener(v -> finish());

        // Each matched item makes exactly one layout visible. Any other value leaves the header
        // text and the layout visibility as the layout file defines them.
        if(M_Diamonds.selectedDiamond.equals("1")) {
            headerText.setText(R.string.tips4);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        }else if(M_Diamonds.selectedDiamond.equals("2")) {
            headerText.setText(R.string.tips8);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
        }else if(M_Diamonds.selectedDiamond.equals("3")) {
            headerText.setText(R.string.tips10);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
        }
        // Rebuilds the text from the current views on each tap. For example, item 2 speaks the
        // header followed by sub2Text. An unmatched selectedDiamond returns before toggleSpeech is
        // called, so the state stays idle.
        speechButton.setOnClickListener(v -> {
            if(M_Diamonds.selectedDiamond.equals("1")) {
                spokenText = headerText.getText().toString() + text1.getText().toString() + text11.getText().toString() + text12.getText().toString();
            }else if(M_Diamonds.selectedDiamond.equals("2")) {
                spokenText = headerText.getText().toString()+ sub2Text.getText().toString();
            }else if(M_Diamonds.selectedDiamond.equals("3")) {
                spokenText = headerText.getText().toString()+ text3.getText().toString() + text31.getText().toString() + text32.getText().toString();
            }else {
                return;
            }

            toggleSpeech(spokenText);

        });
    }

    /**
     * Same toggle as M_Diamonds.toggleSpeech, but on this class's speechState. From 2 it speaks,
     * shows micro_on and goes to 3; from 3 it shows micro_off, stops speech and goes back to 2.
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
            // QUEUE_FLUSH replaces any speech still queued on this engine.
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

        // Clears only for items 1 and 3, matching the condition under which showFbInterstitial was
        // called.
        if(M_Diamonds.selectedDiamond.equals("1") ||M_Diamonds.selectedDiamond.equals("3")) {
            AdManager.getInstance(this).clearFbInterstitial();
        }
        tts.stop();
        // Stop comes before shutdown. The engine is not used again; onCreate creates a new one for
        // the next instance.
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech stops whenever the screen leaves the foreground, so speechState is already 2 when
        // the screen returns.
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

        // Resets only the icon; speechState was already set to 2 by onPause.
        speechButton.setImageResource(R.drawable.micro_off);
    }
}
