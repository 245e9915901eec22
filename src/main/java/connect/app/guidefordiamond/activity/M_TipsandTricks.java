/*
 * Lists seven tips; tapping one stores its number in the static currentTipId and opens
 * M_TpisTrickSubActivity, which reads that field to decide what to show. Tips 2, 4 and 6 first go
 * through AdManager.showAdmobInterstitial and start the sub screen only from its onDone callback,
 * while tips 1, 3, 5 and 7 start it at once. A speech button reads the header and tip text aloud
 * through TextToSpeech, and toggleSpeech flips speechState between idle and speaking. Lifecycle
 * callbacks stop speech and reset the icon and state, and onResume loads an AdMob interstitial for
 * the next even-numbered tap.
 */
package connect.app.guidefordiamond.activity;

import android.content.Intent;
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

import connect.app.guidefordiamond.R;

import base.BaseActivity;

import java.util.Locale;

public class M_TipsandTricks extends BaseActivity {
    /**
     * Shared with M_TpisTrickSubActivity, which compares it against "1" to "7"; the starting "0"
     * matches none of those branches, so that screen would keep its header and layouts as
     * inflated.
     */
    public static String currentTipId = "0";
    // 2 = idle, 3 = speaking
    public static int speechState = 2;
    /**
     * Owned by this activity: built in onCreate, stopped in the pause, stop, destroy and back
     * paths, and shut down only in onDestroy.
     */
    public TextToSpeech tts;
    public ImageView backButton, speechButton;
    public TextView header, tipText;
    public LinearLayout tip1Layout,tip2Layout,tip3Layout,tip4Layout,tip5Layout,tip6Layout,tip7Layout;
    public String spokenText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_activity_tipsand_tricks);
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId);
        // Init completes asynchronously, so setLanguage runs inside the listener rather than after
        // the constructor; on failure only a toast is shown.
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
        header=findViewById(R.id.header);
        tipText=findViewById(R.id.texttips1);
        backButton = findViewById(R.id.backBtn);
        speechButton = findViewById(R.id.speachBtn);
        tip1Layout = findViewById(R.id.tips1);
        tip2Layout = findViewById(R.id.tips2);
        tip3Layout = findViewById(R.id.tips3);
        tip4Layout = findViewById(R.id.tips4);
        tip5Layout = findViewById(R.id.tips5);
        tip6Layout = findViewById(R.id.tips6);
        tip7Layout = findViewById(R.id.tips7);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Odd-numbered tips open the sub screen directly; M_TpisTrickSubActivity shows its own
        // Facebook interstitial for ids 1, 3, 5 and 7.
        tip1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "1";
                Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                startActivity(intent);
            }
        });
        tip2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "2";
                // The id is stored before the ad so the sub screen reads "2" when it starts; the
                // Intent is started only inside ExitCallback.onDone, so opening the tip depends on
                // AdManager calling that callback.
                AdManager.getInstance(M_TipsandTricks.this).showAdmobInterstitial(M_TipsandTricks.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        tip3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "3";
                Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                startActivity(intent);
            }
        });
        tip4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "4";
                AdManager.getInstance(M_TipsandTricks.this).showAdmobInterstitial(M_TipsandTricks.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        tip5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "5";
                Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                startActivity(intent);
            }
        });
        tip6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "6";
                AdManager.getInstance(M_TipsandTricks.this).showAdmobInterstitial(M_TipsandTricks.this, new AdManager.ExitCallback() {
                    @Override
                    public void onDone() {
                        Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        tip7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTipId = "7";
                Intent intent = new Intent(M_TipsandTricks.this, M_TpisTrickSubActivity.class);
                startActivity(intent);
            }
        });
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the two texts with no separator, e.g. "Tips" and "Collect daily" become
                // "TipsCollect daily".
                spokenText=header.getText().toString()+tipText.getText().toString();
                toggleSpeech(spokenText);
            }
        });
    }

    /**
     * Two-state toggle: at 2 it speaks and moves to 3, otherwise it stops and moves back, so taps
     * go 2→3→2. The listener's onDone also returns it to 2 when an utterance ends by itself, so
     * the next tap speaks again instead of stopping. Because speechState is static, all instances
     * of this activity share it.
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
            // QUEUE_FLUSH drops anything still queued or playing, so a new request replaces
            // earlier speech instead of following it.
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, bundle, "Dummy String");
            speechButton.setImageResource(R.drawable.micro_on);
            speechState++;
        } else {
            speechButton.setImageResource(R.drawable.micro_off);
            tts.stop();
            speechState--;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returning to 2 here means the first tap after the user comes back starts speech rather
        // than trying to stop it.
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
        tts.stop();
        // stop runs first so any current utterance ends before the engine is released.
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the sub screen, so a load is requested
        // before the next even-tip showAdmobInterstitial call.
        AdManager.getInstance(this).loadAdmobInterstitial(this, new AdManager.AdmobInterstitialCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobInterstitialId);
        // Only the icon is set here; speechState is reset by onPause, which runs before any later
        // resume.
        speechButton.setImageResource(R.drawable.micro_off);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        tts.stop();
        speechState =2;
        // Called right after super.onBackPressed finishes the activity, so m_exit1/m_exit2 replace
        // the default exit animation.
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }
}
