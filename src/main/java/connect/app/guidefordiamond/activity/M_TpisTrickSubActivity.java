/*
 * Shows the detail for the tip chosen in M_TipsandTricks, reading its static currentTipId to set
 * the header, make one of seven detail layouts visible and choose which text views the speech
 * button reads. For ids 1, 3, 5 and 7 it also shows a Facebook interstitial in onCreate; for those
 * same ids it clears that interstitial in onDestroy and cancels the AdManager timer on back. Ids
 * 2, 4 and 6 had their AdMob interstitial on the list screen instead. Speech uses this class's own
 * TextToSpeech and static speechState with the same 2/3 toggle and lifecycle resets as the list
 * screen.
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

public class M_TpisTrickSubActivity extends BaseActivity {
    public ImageView backButton, speechButton;


    /**
     * One layout per tip; onCreate leaves exactly one VISIBLE and the other six GONE when
     * currentTipId is "1" to "7".
     */
    public LinearLayout detailLayout1, detailLayout2, detailLayout3, detailLayout4, detailLayout5, detailLayout6, detailLayout7;
    /**
     * The speech handler concatenates the header with a different subset of these views for each
     * tip id.
     */
    public TextView header, detailText1, detailText11, detailText2, detailText31, detailText32, detailText33;
    public TextView detailText41, detailText42, detailText51, detailText52, detailText53, detailText61, detailText62;
    public TextView detailText71, detailText72;
    public TextToSpeech tts;
    // 2 = idle, 3 = speaking
    public static int speechState = 2;
    public String spokenText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpis_trick_sub);
        // Odd ids get a Facebook interstitial here because the list screen starts them without an
        // ad; the same four-id test guards the cleanup in onDestroy and onBackPressed, so cleanup
        // runs for the ids that showed the ad.
        if (M_TipsandTricks.currentTipId.equals("1") || M_TipsandTricks.currentTipId.equals("3") ||
                M_TipsandTricks.currentTipId.equals("5") || M_TipsandTricks.currentTipId.equals("7")) {
            AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.fbInterstitialId);

        }
        // The native ad is requested for every tip, and both callbacks are empty, so load or
        // failure changes nothing on screen.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId);
        // Same asynchronous init as the list screen: the language is set on SUCCESS, otherwise a
        // toast appears.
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
        backButton = findViewById(R.id.backBtn);
        speechButton = findViewById(R.id.speachBtn);

        header = findViewById(R.id.tipsheader);

        detailLayout1 = findViewById(R.id.tDetails1);
        detailText1 = findViewById(R.id.tt1);
        detailText11 = findViewById(R.id.tt11);

        detailLayout2 = findViewById(R.id.tDetails2);
        detailText2 = findViewById(R.id.tt2);

        detailLayout3 = findViewById(R.id.tDetails3);
        detailText31 = findViewById(R.id.tt31);
        detailText32 = findViewById(R.id.tt32);
        detailText33 = findViewById(R.id.tt33);

        detailLayout4 = findViewById(R.id.tDetails4);
        detailText41 = findViewById(R.id.tt41);
        detailText42 = findViewById(R.id.tt42);

        detailLayout5 = findViewById(R.id.tDetails5);
        detailText51 = findViewById(R.id.tt51);
        detailText52 = findViewById(R.id.tt52);
        detailText53 = findViewById(R.id.tt53);

        detailLayout6 = findViewById(R.id.tDetails6);
        detailText61 = findViewById(R.id.tt61);
        detailText62 = findViewById(R.id.tt62);

        detailLayout7 = findViewById(R.id.tDetails7);
        detailText71 = findViewById(R.id.tt71);
        detailText72 = findViewById(R.id.tt72);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each branch sets the header string and hides all layouts but one; an id outside "1" to
        // "7", such as the initial "0", matches nothing and leaves header and layouts as in the
        // XML.
        if (M_TipsandTricks.currentTipId.equals("1")) {
            header.setText(R.string.diam3);
            detailLayout1.setVisibility(View.VISIBLE);
            detailLayout2.setVisibility(View.GONE);
            detailLayout3.setVisibility(View.GONE);
            detailLayout4.setVisibility(View.GONE);
            detailLayout5.setVisibility(View.GONE);
            detailLayout6.setVisibility(View.GONE);
            detailLayout7.setVisibility(View.GONE);
        } else if (M_TipsandTricks.currentTipId.equals("2")) {
            header.setText(R.string.diam6);
            detailLayout1.setVisibility(View.GONE);
            detailLayout2.setVisibility(View.VISIBLE);
            detailLayout3.setVisibility(View.GONE);
            detailLayout4.setVisibility(View.GONE);
            detailLayout5.setVisibility(View.GONE);
            detailLayout6.setVisibility(View.GONE);
            detailLayout7.setVisibility(View.GONE);
        } else if (M_TipsandTricks.currentTipId.equals("3")) {
            header.setText(R.string.diam8);
            detailLayout1.setVisibility(View.GONE);
            detailLayout2.setVisibility(View.GONE);
            detailLayout3.setVisibility(View.VISIBLE);
            detailLayout4.setVisibility(View.GONE);
            detailLayout5.setVisibility(View.GONE);
            detailLayout6.setVisibility(View.GONE);
            detailLayout7.setVisibility(View.GONE);
        }else if (M_TipsandTricks.currentTipId.equals("4")) {
            header.setText(R.string.diam12);
            detailLayout1.setVisibility(View.GONE);
            detailLayout2.setVisibility(View.GONE);
            detailLayout3.setVisibility(View.GONE);
            detailLayout4.setVisibility(View.VISIBLE);
            detailLayout5.setVisibility(View.GONE);
            detailLayout6.setVisibility(View.GONE);
            detailLayout7.setVisibility(View.GONE);
        } else if (M_TipsandTricks.currentTipId.equals("5")) {
            header.setText(R.string.diam15);
            detailLayout1.setVisibility(View.GONE);
            detailLayout2.setVisibility(View.GONE);
            detailLayout3.setVisibility(View.GONE);
            detailLayout4.setVisibility(View.GONE);
            detailLayout5.setVisibility(View.VISIBLE);
            detailLayout6.setVisibility(View.GONE);
            detailLayout7.setVisibility(View.GONE);
        } else if (M_TipsandTricks.currentTipId.equals("6")) {
            header.setText(R.string.diam19);
            detailLayout1.setVisibility(View.GONE);
            detailLayout2.setVisibility(View.GONE);
            detailLayout3.setVisibility(View.GONE);
            detailLayout4.setVisibility(View.GONE);
            detailLayout5.setVisibility(View.GONE);
            detailLayout6.setVisibility(View.VISIBLE);
            detailLayout7.setVisibility(View.GONE);
        } else if (M_TipsandTricks.currentTipId.equals("7")) {
            header.setText(R.string.diam22);
            detailLayout1.setVisibility(View.GONE);
            detailLayout2.setVisibility(View.GONE);
            detailLayout3.setVisibility(View.GONE);
            detailLayout4.setVisibility(View.GONE);
            detailLayout5.setVisibility(View.GONE);
            detailLayout6.setVisibility(View.GONE);
            detailLayout7.setVisibility(View.VISIBLE);
        }
            // Reads currentTipId again at click time and picks the text views of the layout made
            // visible above; e.g. for "3" it speaks the header followed by tt31, tt32 and tt33,
            // joined with no separators.
            speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (M_TipsandTricks.currentTipId.equals("1")) {
                    spokenText = header.getText().toString() + detailText1.getText().toString() + detailText11.getText().toString();
                } else if (M_TipsandTricks.currentTipId.equals("2")) {
                    spokenText = header.getText().toString() + detailText2.getText().toString();
                } else if (M_TipsandTricks.currentTipId.equals("3")) {
                    spokenText = header.getText().toString() + detailText31.getText().toString() + detailText32.getText().toString() + detailText33.getText().toString();
                } else if (M_TipsandTricks.currentTipId.equals("4")) {
                    spokenText = header.getText().toString() + detailText41.getText().toString() + detailText42.getText().toString();
                } else if (M_TipsandTricks.currentTipId.equals("5")) {
                    spokenText = header.getText().toString() + detailText51.getText().toString() + detailText52.getText().toString() + detailText53.getText().toString();
                } else if (M_TipsandTricks.currentTipId.equals("6")) {
                    spokenText = header.getText().toString() + detailText61.getText().toString() + detailText62.getText().toString();
                } else if (M_TipsandTricks.currentTipId.equals("7")) {
                    spokenText = header.getText().toString() + detailText71.getText().toString() + detailText72.getText().toString();
                } else {
                    // An unmatched id returns before toggleSpeech, so speechState and the icon
                    // stay as they are.
                    return;
                }

                toggleSpeech(spokenText);
            }
        });
    }

    /**
     * Works like M_TipsandTricks.toggleSpeech but on this class's tts, speechButton and
     * speechState: from 2 it registers the listener, speaks and sets 3; from any other value it
     * stops and decrements, so 3 goes back to 2.
     */
    public final void toggleSpeech(String message) {
        if (speechState == 2) {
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
            Bundle bundle = new Bundle();
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            // QUEUE_FLUSH replaces any earlier utterance; onDone ignores the utterance id it
            // receives, so any completion resets the toggle.
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, bundle, "Dummy String");
            speechButton.setImageResource(R.drawable.micro_on);
            speechState++;
        } else {
            speechButton.setImageResource(R.drawable.micro_off);
            tts.stop();
            speechState--;
        }
    }

    /**
     * Stopping and returning to 2 keeps the icon and state in agreement when the user comes back;
     * onStop repeats the same reset.
     */
    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroy() {
        super.onDestroy();
        // Uses the same odd-id test as onCreate, so the interstitial is cleared only for tips that
        // showed one.
        if (M_TipsandTricks.currentTipId.equals("1") || M_TipsandTricks.currentTipId.equals("3") ||
                M_TipsandTricks.currentTipId.equals("5") || M_TipsandTricks.currentTipId.equals("7")) {
            AdManager.getInstance(this).clearFbInterstitial();
        }
        tts.stop();
        // Releases the engine after stopping it; speech requests belong before this point.
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the icon is set; speechState was returned to 2 by onPause before any later resume.
        speechButton.setImageResource(R.drawable.micro_off);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (M_TipsandTricks.currentTipId.equals("1") || M_TipsandTricks.currentTipId.equals("3") ||
                M_TipsandTricks.currentTipId.equals("5") || M_TipsandTricks.currentTipId.equals("7")) {
            // Timer cancel is tied to the same odd ids as the interstitial shown in onCreate.
            AdManager.getInstance(this).cancelFbTimer();

        }
        tts.stop();
        speechState = 2;
        // Placed after super.onBackPressed finishes the activity so m_exit1/m_exit2 replace the
        // default exit animation.
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }
}
