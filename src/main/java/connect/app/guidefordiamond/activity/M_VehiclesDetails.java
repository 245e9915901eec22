/*
 * Shows the details for the vehicle whose code M_Vehicles left in selectedVehicle and can read
 * that text aloud with the platform text-to-speech engine. onCreate shows a Facebook interstitial
 * for odd codes, loads a native ad, starts the speech engine and calls initViews, which reveals
 * the header, banner and section that match the code. The speech button builds spokenText from
 * that section's text views and passes it to toggleSpeech, which uses the shared speechState to
 * switch between speaking and stopped. Pause, stop, back and destroy each stop speech and reset
 * speechState to 2. Back and destroy also call AdManager's cancelFbTimer or clearFbInterstitial
 * for the same odd codes that showed the interstitial.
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

import connect.app.guidefordiamond.R;

import base.BaseActivity;

import app.ads.AdManager;

import java.util.Locale;

public class M_VehiclesDetails extends BaseActivity {
    public ImageView backButton, speechButton, bannerImage;

    /**
     * tvN is the first text block of section N, and tvN1 and tvN2 follow it. The speech button
     * joins them in that order.
     */
    public TextView headerText, detailText1, detailText11, detailText12, detailText2, detailText21, detailText3,detailText31, detailText4, detailText41, detailText42,
            detailText5, detailText51, detailText6, detailText61, detailText7;

    /**
     * There is one section layout per vehicle code (llv1 to llv7). initViews leaves only the
     * matching one visible.
     */
    public LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7;

    /**
     * speechState below is static, so every instance shares it. Each way out of this screen
     * resets it to 2, so the next details screen starts idle.
     */
    public TextToSpeech tts;
    /**
     * Rebuilt from the visible section on each speech button tap. It holds the last text handed to
     * toggleSpeech.
     */
    public String spokenText;

    // 2 = idle, 3 = speaking
    public static int speechState = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.m_activity_vehicles_details);
        // Odd codes (1, 3, 5, 7) are the tiles that M_Vehicles opens without an AdMob
        // interstitial. Codes 2, 4 and 6 arrive through one, and "0" gets neither ad.
        if (M_Vehicles.selectedVehicle.equals("1") || M_Vehicles.selectedVehicle.equals("3")
                || M_Vehicles.selectedVehicle.equals("5") || M_Vehicles.selectedVehicle.equals("7")) {
            AdManager.getInstance(M_VehiclesDetails.this).showFbInterstitial(M_VehiclesDetails.this, new AdManager.FbInterstitialCallback() {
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
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId );
        // Uses the application context. The engine reports on onInit later: US English is set only
        // on SUCCESS, otherwise a short toast appears and no language is set.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                } else {
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after setContentView so the views exist. The speech listener it installs relies on
        // tts having been created just above.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets only the icon. onPause has already put speechState back to 2.
        speechButton.setImageResource(R.drawable.micro_off);
    }

    /**
     * Looks up every section's views, then shows the parts for the current code and wires the
     * speech button.
     */
    public final void initViews() {
        bannerImage = findViewById(R.id.bannerImg);
        speechButton = findViewById(R.id.speachBtn);
        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerText = findViewById(R.id.header);

        layout1 = findViewById(R.id.llv1);
        detailText1 = findViewById(R.id.tv1);
        detailText11 = findViewById(R.id.tv11);
        detailText12 = findViewById(R.id.tv12);

        layout2 = findViewById(R.id.llv2);
        detailText2 = findViewById(R.id.tv2);
        detailText21 = findViewById(R.id.tv21);

        layout3 = findViewById(R.id.llv3);
        detailText3 = findViewById(R.id.tv3);
        detailText31 = findViewById(R.id.tv31);

        layout4 = findViewById(R.id.llv4);
        detailText4 = findViewById(R.id.tv4);
        detailText41 = findViewById(R.id.tv41);
        detailText42 = findViewById(R.id.tv42);

        layout5 = findViewById(R.id.llv5);
        detailText5 = findViewById(R.id.tv5);
        detailText51 = findViewById(R.id.tv51);

        layout6 = findViewById(R.id.llv6);
        detailText6 = findViewById(R.id.tv6);
        detailText61 = findViewById(R.id.tv61);

        layout7 = findViewById(R.id.llv7);
        detailText7 = findViewById(R.id.tv7);

        // Exactly one branch runs for codes "1" to "7". It sets the header and banner and makes
        // one section visible. For "0", no branch runs, so the header, banner and section
        // visibility stay as the layout file defines them.
        if (M_Vehicles.selectedVehicle.equals("1")){
            headerText.setText("Sports");
            bannerImage.setImageResource(R.drawable.m_bb_soprtcar1);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
            layout7.setVisibility(View.GONE);
        }else if (M_Vehicles.selectedVehicle.equals("2")){
            headerText.setText("Monster");
            bannerImage.setImageResource(R.drawable.m_bb_monstercar1);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
            layout7.setVisibility(View.GONE);
        }else if (M_Vehicles.selectedVehicle.equals("3")){
            headerText.setText("Moto");
            bannerImage.setImageResource(R.drawable.m_bb_moto1);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
            layout7.setVisibility(View.GONE);
        }else if (M_Vehicles.selectedVehicle.equals("4")){
            headerText.setText("Amphibian");
            bannerImage.setImageResource(R.drawable.m_bb_ambhibian1);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
            layout7.setVisibility(View.GONE);
        }else if (M_Vehicles.selectedVehicle.equals("5")){
            headerText.setText("Military");
            bannerImage.setImageResource(R.drawable.m_bb_militarycar1);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.VISIBLE);
            layout6.setVisibility(View.GONE);
            layout7.setVisibility(View.GONE);
        }else if (M_Vehicles.selectedVehicle.equals("6")){
            headerText.setText("Tuk Tuk");
            bannerImage.setImageResource(R.drawable.m_bb_tuktuk1);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.VISIBLE);
            layout7.setVisibility(View.GONE);
        }else if (M_Vehicles.selectedVehicle.equals("7")){
            headerText.setText("Van");
            bannerImage.setImageResource(R.drawable.m_bb_van1);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
            layout7.setVisibility(View.VISIBLE);
        }

        // The text is read from the views at tap time. Example: code "4" speaks tv4 + tv41 + tv42,
        // joined with no separator. Code "0" returns before toggleSpeech, so speechState and the
        // icon stay unchanged.
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Vehicles.selectedVehicle.equals("1")){
                    spokenText = detailText1.getText().toString() + detailText11.getText().toString() + detailText12.getText().toString();
                }else if (M_Vehicles.selectedVehicle.equals("2")){
                    spokenText = detailText2.getText().toString() + detailText21.getText().toString();
                }else if (M_Vehicles.selectedVehicle.equals("3")){
                    spokenText = detailText3.getText().toString() + detailText31.getText().toString();
                }else if (M_Vehicles.selectedVehicle.equals("4")){
                    spokenText = detailText4.getText().toString() + detailText41.getText().toString() + detailText42.getText().toString();
                }else if (M_Vehicles.selectedVehicle.equals("5")){
                    spokenText = detailText5.getText().toString() + detailText51.getText().toString();
                }else if (M_Vehicles.selectedVehicle.equals("6")){
                    spokenText = detailText6.getText().toString() + detailText61.getText().toString();
                }else if (M_Vehicles.selectedVehicle.equals("7")){
                    spokenText = detailText7.getText().toString();
                }else {
                    return;
                }
                toggleSpeech(spokenText);
            }
        });
    }

    /**
     * Only speechState 2 starts speech, and any other value takes the stop branch. Starting
     * installs a fresh progress listener, speaks with QUEUE_FLUSH so anything still queued is
     * dropped, turns the icon on and moves 2 to 3. Stopping turns the icon off, stops the engine
     * and moves 3 to 2. When speech ends by itself, onDone sets the state back to 2, so the next
     * tap starts speech again instead of stopping it.
     */
    public final void toggleSpeech(String speechtext) {
        if (speechState == 2){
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

                // Left empty, so after an engine error the icon and speechState stay at speaking.
                // The next tap then takes the stop branch and returns to idle.
                @Override
                public void onError(String utteranceId) {

                }
            });
            Bundle params = new Bundle();
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"");
            tts.speak(speechtext, TextToSpeech.QUEUE_FLUSH,params,"Dummy String");
            // The icon and state change right after speak() is queued, not from onStart.
            speechButton.setImageResource(R.drawable.micro_on);
            speechState += 1;
        }else {
            speechButton.setImageResource(R.drawable.micro_off);
            tts.stop();
            speechState -= 1;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. The ad call uses the same odd-code test as onCreate,
        // so it only runs where a Facebook interstitial was requested.
        super.onBackPressed();
        if (M_Vehicles.selectedVehicle.equals("1") || M_Vehicles.selectedVehicle.equals("3")
                || M_Vehicles.selectedVehicle.equals("5") || M_Vehicles.selectedVehicle.equals("7")) {
            AdManager.getInstance(this).cancelFbTimer();
        }
        // Stops speech now, without waiting for onPause, and resets the shared state so the next
        // details screen opens idle.
        tts.stop();
        speechState = 2;
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }

    @Override
    public void onDestroy() {
        // shutdown() releases this screen's engine, which was created in onCreate. Each new
        // details screen builds its own engine. The Facebook interstitial is cleared under the
        // same odd-code test used when it was shown.
        super.onDestroy();
        if (M_Vehicles.selectedVehicle.equals("1") || M_Vehicles.selectedVehicle.equals("3")
                || M_Vehicles.selectedVehicle.equals("5") || M_Vehicles.selectedVehicle.equals("7")) {
            AdManager.getInstance(M_VehiclesDetails.this).clearFbInterstitial();
        }
        tts.stop();
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onPause() {
        // Speech ends whenever the screen is covered, for example by an ad or another app. The
        // icon and state are reset directly rather than through onDone.
        super.onPause();
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onStop() {
        // Repeats the onPause reset, so speech is stopped and the state is idle whenever the
        // screen is no longer visible.
        super.onStop();
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

}
