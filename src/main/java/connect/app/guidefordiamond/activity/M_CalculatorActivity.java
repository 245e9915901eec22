/*
 * Shows one of three diamond calculators, chosen by the "TYPE" string extra ("basic", "normal" or
 * "advanced"). onCreate reads that extra to pick the ads, title, image, input background and
 * button art. Tapping submit parses the entered whole number, multiplies it by a rate set for that
 * type, and writes a caption and the result into two text views inside a bottom panel. Tapping ok
 * hides that panel and clears the input. The same extra is read again in onBackPressed and
 * onDestroy, so the Facebook interstitial shown for basic and advanced is cancelled and cleared,
 * while normal shows none and has nothing to release.
 */
package connect.app.guidefordiamond.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import connect.app.guidefordiamond.R;

import app.ads.AdManager;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

public class M_CalculatorActivity extends AppCompatActivity {


    /**
     * Captured once per instance and compared with JELLY_BEAN to choose between
     * setBackgroundDrawable and setBackground; setBackground exists only from that API level.
     */
    public final int sdkVersion = Build.VERSION.SDK_INT;


    /**
     * Filled by findViewById in onCreate after setContentView, and every listener below reads
     * these fields, so they hold real views only after that lookup.
     */
    public ImageView backButton,okButton,titleImage;
    public ImageView submitButton;
    public TextView messageText,messageFooterText,titleText;
    public TextInputEditText amountInput;
    public LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_calculator);

        // Passing FLAG_FULLSCREEN as both flag and mask turns on just that bit, hiding the status
        // bar and leaving other window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The TYPE checks are separate ifs rather than else-if, so each value is compared every
        // time; only basic and advanced show a Facebook interstitial here, and the normal branch
        // does nothing.
        if(getIntent().getStringExtra("TYPE").equals("basic")){
            // Both callbacks are empty, so the rest of onCreate goes on in the same way whether
            // the ad loads or fails.
            AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.fbInterstitialId);

        }if(getIntent().getStringExtra("TYPE").equals("normal")){
        }if(getIntent().getStringExtra("TYPE").equals("advanced")){
            AdManager.getInstance(this).showFbInterstitial(this, new AdManager.FbInterstitialCallback() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }
            }, AdManager.fbInterstitialId);
        }


        // Small native ad placed into native_ad_container; both the AdMob and the Facebook ids are
        // passed, and nothing on this screen depends on which one fills.
        AdManager.getInstance(this).showFbAdmobSmall(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed() {

            }
        }, AdManager.admobNativeId, AdManager.fbNativeBannerId);

        backButton = findViewById(R.id.backBtn);
        okButton = findViewById(R.id.iv_ok);
        titleImage = findViewById(R.id.iv_img);
        messageText = findViewById(R.id.tv_msg);
        messageFooterText = findViewById(R.id.tv_msgf);
        titleText = findViewById(R.id.tv_title);
        bottomLayout = findViewById(R.id.ll_btm);
        submitButton = findViewById(R.id.rl_submit);
        amountInput = findViewById(R.id.usd);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Per-type styling: each type gets its own title image, heading, input gradient and submit
        // image, numbered 1, 2 and 3 for basic, normal and advanced.
        if(getIntent().getStringExtra("TYPE").equals("basic")){
            titleImage.setImageResource(R.drawable.m_basic);
            titleText.setText("BASIC DIAMOND CALC");

            // Below API 16 only setBackgroundDrawable is available; from 16 on, setBackground is
            // called with the same drawable.
            if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
            {
                amountInput.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.m_testing_gradient1));
            } else
            {
                amountInput.setBackground(ContextCompat.getDrawable(this,R.drawable.m_testing_gradient1));
            }

            submitButton.setImageResource(R.drawable.m_btn_calculate);

        }
        if(getIntent().getStringExtra("TYPE").equals("normal")){
            titleImage.setImageResource(R.drawable.m_normal);
            titleText.setText("NORMAL DIAMOND CALC");

            if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
            {
                amountInput.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.m_testing_gradient2));
            } else
            {
                amountInput.setBackground(ContextCompat.getDrawable(this,R.drawable.m_testing_gradient2));
            }

            submitButton.setImageResource(R.drawable.m_btn_calculate2);
        }
        if(getIntent().getStringExtra("TYPE").equals("advanced")){
            titleImage.setImageResource(R.drawable.m_advanced);
            titleText.setText("ADVANCED DIAMOND CALC");

            if(sdkVersion < Build.VERSION_CODES.JELLY_BEAN)
            {
                amountInput.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.m_testing_gradient3));
            } else
            {
                amountInput.setBackground(ContextCompat.getDrawable(this,R.drawable.m_testing_gradient3));
            }

            submitButton.setImageResource(R.drawable.m_btn_calculate3);
        }


        // Resets the screen for a new entry: hides the result panel, empties the input and closes
        // the keyboard.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                bottomLayout.setVisibility(View.GONE);
                amountInput.setText("");

                // getCurrentFocus returns null when no view holds focus; the keyboard is hidden
                // only when there is a focused view whose window token can be passed.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text, or the literal text "null", is refused: setError shows the message
                // on the field, and requestFocus moves the cursor there so the message is visible.
                if (amountInput.getText().toString()==null||amountInput.getText().toString().isEmpty()||amountInput.getText().toString().equals("null")) {
                    amountInput.setError("Please Enter Value!");
                    amountInput.requestFocus();
                }
                else {


                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The result panel is made visible before the value is parsed and the texts
                    // are written.
                    bottomLayout.setVisibility(View.VISIBLE);
                    // parseInt reads the text as a whole number that fits in an int; the int is
                    // then widened to double so the fractional basic rate can apply.
                    double value = Integer.parseInt(amountInput.getText().toString());
                    double result;
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builder2 = new StringBuilder();




                    if(getIntent().getStringExtra("TYPE").equals("basic")){

                        // Basic rate is 0.0125 per unit; for example, input 100 gives 1.25 and the
                        // footer reads "1.25 Dollars".
                        result=value*0.0125;
                        builder.append("Buying this much Diamonds will cost: ");
                        messageText.setText(builder);

                        SpannableString spanString1 = new SpannableString(String.valueOf(result));
                        // The span runs from 0 to the length of the number text, so it covers all
                        // of it.
                        spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 0, String.valueOf(result).length(), 0);
                        builder2.append(spanString1);

                        SpannableString spanString2 = new SpannableString(" Dollars");
                        // 8 is the length of " Dollars", leading space included.
                        spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 0, 8, 0);
                        builder2.append(spanString2);

                        messageFooterText.setText(builder2);
                    }

                    if(getIntent().getStringExtra("TYPE").equals("normal")){

                        // Normal rate is 35 per unit; input 100 gives 3500.0, and String.valueOf
                        // prints it as "3500.0". Results of 10^7 or more print in exponent form,
                        // so input 300000 prints "1.05E7".
                        result=value*35;
                        builder.append("If you play in ML Rank you will get: ");
                        messageText.setText(builder);

                        SpannableString spanString1 = new SpannableString(String.valueOf(result));
                        spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 0, String.valueOf(result).length(), 0);
                        builder2.append(spanString1);

                        SpannableString spanString2 = new SpannableString(" ML Diamonds");
                        // 12 is the length of " ML Diamonds", leading space included.
                        spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 0, 12, 0);
                        builder2.append(spanString2);

                        messageFooterText.setText(builder2);

                    }

                    if(getIntent().getStringExtra("TYPE").equals("advanced")){

                        // Advanced rate is 60 per unit; for example, input 100 gives 6000.0
                        // followed by " ML Diamonds".
                        result=value*60;
                        builder.append("If you are an advanced member you will get: ");
                        messageText.setText(builder);

                        SpannableString spanString1 = new SpannableString(String.valueOf(result));
                        spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 0, String.valueOf(result).length(), 0);
                        builder2.append(spanString1);

                        SpannableString spanString2 = new SpannableString(" ML Diamonds");
                        spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC00")), 0, 12, 0);
                        builder2.append(spanString2);

                        messageFooterText.setText(builder2);
                    }



                }


            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The Facebook timer is cancelled only for basic and advanced, the two types that showed
        // the interstitial in onCreate.
        if(getIntent().getStringExtra("TYPE").equals("basic")){
            AdManager.getInstance(this).cancelFbTimer();
        }if(getIntent().getStringExtra("TYPE").equals("normal")){
        }if(getIntent().getStringExtra("TYPE").equals("advanced")){
        AdManager.getInstance(this).cancelFbTimer();}


        // Called after super.onBackPressed has finished the activity, so the exit animation
        // applies to that finish.
        overridePendingTransition(R.anim.m_exit1,R.anim.m_exit2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the Facebook interstitial for the same two types that showed it in onCreate;
        // normal has nothing to clear.
        if(getIntent().getStringExtra("TYPE").equals("basic")){
            AdManager.getInstance(this).clearFbInterstitial();

        }if(getIntent().getStringExtra("TYPE").equals("normal")){
        }if(getIntent().getStringExtra("TYPE").equals("advanced")){
        AdManager.getInstance(this).clearFbInterstitial();}

    }
}
