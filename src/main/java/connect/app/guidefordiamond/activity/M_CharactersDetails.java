/*
 * Shows a full-screen detail page for one of fifteen characters, picked by the static string
 * M_Characters.characterId, and can read that character's text aloud. onCreate shows ads, creates
 * a TextToSpeech engine and then calls initViews. initViews binds every view, reveals the one
 * character block that matches the id, and wires the back and speech buttons. Each speech tap
 * rebuilds the text from the visible block's TextViews and hands it to toggleSpeech, which flips
 * the static speechState between 2 (idle) and 3 (speaking) and swaps the microphone icon. The
 * pause, stop, back and destroy paths halt the engine and write 2 back, while the odd ids also get
 * an interstitial whose timer and state are released on back and destroy.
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

/**
 * Detail screen for one character, chosen by the static M_Characters.characterId, which is "0"
 * until a character is tapped. Every visibility switch, ad call and speech branch
 * compares it against the strings "1" to "15". Any other value matches no branch, so the header
 * and banner keep their layout defaults and the speech button does nothing.
 */
public class M_CharactersDetails extends BaseActivity {
    /**
     * Top image of the page. initViews sets it to the selected character's drawable; for an id
     * outside "1" to "15" it keeps whatever the layout gives it.
     */
    public ImageView bannerImage;

    /**
     * Single microphone button that both starts and stops speech. Its drawable (micro_on or
     * micro_off) is the only on-screen sign of speechState, so every write to the state below is
     * paired with an icon change.
     */
    public ImageView speechButton;

    //TextToSpeech Stuff
    public TextToSpeech tts;
    /**
     * Static, so the value is shared by every instance of this screen and outlives each of them.
     * toggleSpeech only moves it between 2 and 3, one step at a time, and every lifecycle exit
     * writes 2 directly, so a new instance finds it idle.
     */
    public static int speechState = 2;

    /**
     * Closes the screen through finish(); its listener is installed in initViews.
     */
    public ImageView backButton;
    /**
     * Title bar text, filled with the character's name only for ids "1" to "15".
     */
    public TextView headerText;

    /**
     * Each characterNLayout wraps one character's text block, and exactly one is made visible per
     * id. Blocks 1 to 8 carry a title view plus two or three attribute views as fields, and block
     * 9 keeps its attributes as locals in initViews. Blocks 10 to 15 have four attribute views and
     * no title field, which shapes the text the speech button builds for them.
     */
    public LinearLayout character1Layout;
    public TextView character1Title;
    public TextView character1Attr1, character1Attr2, character1Attr3;

    public LinearLayout character2Layout;
    public TextView character2Title;
    public TextView character2Attr1, character2Attr2, character2Attr3;

    public LinearLayout character3Layout;
    public TextView character3Title;
    /**
     * Block 3 is the only block with two attribute views, so its spoken text has one part fewer
     * than blocks 1, 2 and 4 to 8.
     */
    public TextView character3Attr1, character3Attr2;

    public LinearLayout character4Layout;
    public TextView character4Title;
    public TextView character4Attr1, character4Attr2, character4Attr3;

    public LinearLayout character5Layout;
    public TextView character5Title;
    public TextView character5Attr1, character5Attr2, character5Attr3;

    public LinearLayout character6Layout;
    public TextView character6Title;
    public TextView character6Attr1, character6Attr2, character6Attr3;

    public LinearLayout character7Layout;
    public TextView character7Title;
    public TextView character7Attr1, character7Attr2, character7Attr3;

    public LinearLayout character8Layout;
    public TextView character8Title;
    public TextView character8Attr1, character8Attr2, character8Attr3;

    public LinearLayout character9Layout;
    /**
     * character9Title is the only block-9 text view kept as a field; its three attribute views
     * live as locals in initViews and reach the speech listener by capture.
     */
    public TextView character9Title;

    public LinearLayout character10Layout;
    /**
     * Blocks 10 to 15 bind no title view, so the text spoken for them begins with the first
     * attribute.
     */
    public TextView character10Attr1, character10Attr2, character10Attr3, character10Attr4;

    public LinearLayout character11Layout;
    public TextView character11Attr1, character11Attr2, character11Attr3, character11Attr4;

    public LinearLayout character12Layout;
    public TextView character12Attr1, character12Attr2, character12Attr3, character12Attr4;

    public LinearLayout character13Layout;
    public TextView character13Attr1, character13Attr2, character13Attr3, character13Attr4;

    public LinearLayout character14Layout;
    public TextView character14Attr1, character14Attr2, character14Attr3, character14Attr4;

    public LinearLayout character15Layout;
    public TextView character15Attr1, character15Attr2, character15Attr3, character15Attr4;

    /**
     * Holds the last text built by a speech tap. It is overwritten on every tap, even one that
     * only stops playback, and is passed straight to toggleSpeech.
     */
    public String spokenText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the full-screen flag on the window so the page opens without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView has to run before every findViewById below, including the ad container
        // lookup and the lookups in initViews; before it they would return null.
        setContentView(R.layout.m_activity_characters_details);


        // The interstitial is requested only for the odd ids "1" to "15". onBackPressed and
        // onDestroy test the same eight strings before cancelling its timer and clearing it, so
        // the three conditions must change together: an id added here but not there would leave
        // its interstitial uncleared.
        if (M_Characters.characterId.equals("1") || M_Characters.characterId.equals("3") || M_Characters.characterId.equals("5") || M_Characters.characterId.equals("7")
                || M_Characters.characterId.equals("9") || M_Characters.characterId.equals("11") || M_Characters.characterId.equals("13") || M_Characters.characterId.equals("15")) {


            // Both callbacks are empty, so neither a loaded nor a failed interstitial changes this
            // page, and nothing here waits on the ad.
            AdManager.getInstance(M_CharactersDetails.this).showFbInterstitial(M_CharactersDetails.this,
                    new AdManager.FbInterstitialCallback() {
                        @Override
                        public void onLoaded() { }

                        @Override
                        public void onFailed() { }
                    },
                    AdManager.fbInterstitialId
            );
        }

        // The small native ad is requested for every id, with no condition. It receives
        // native_ad_container from the inflated layout, an AdMob native id and a Facebook native
        // banner id, and its callbacks are also empty.
        AdManager.getInstance(M_CharactersDetails.this).showFbAdmobSmall(
                M_CharactersDetails.this,
                findViewById(R.id.native_ad_container),
                new AdManager.NativeAdCallback() {
                    @Override
                    public void onLoaded() { }

                    @Override
                    public void onFailed() { }
                },
                AdManager.admobNativeId,
                AdManager.fbNativeBannerId
        );



        //TextToSpeech Stuff
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Only a SUCCESS status sets the language to US English. Any other status shows a
                // toast and changes nothing else, so the speech button still calls into this
                // engine afterwards.
                if(status == TextToSpeech.SUCCESS){
                    // Reads the tts field from inside its own init callback, so the language is
                    // set on the same engine instance the activity later speaks through.
                    tts.setLanguage(Locale.US);
                }else
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
            }
        });



        // initViews runs after the engine is created, so the speech listener it installs always
        // finds a non-null tts. The engine's init callback is asynchronous, so an early tap can
        // reach it before setLanguage has run.
        initViews();
    }

    /**
     * Binds every view, then routes the static id to one of fifteen branches that set the header
     * name, banner drawable and visible block, and finally installs the speech listener. It relies
     * on setContentView having already run, and onResume relies on it having set speechButton.
     */
    public final void initViews(){
        //back & speech & header
        bannerImage = findViewById(R.id.bannerImg);
        // The view ids are used exactly as declared in the layout, including speachBtn and
        // backbtn.
        speechButton = findViewById(R.id.speachBtn);
        backButton = findViewById(R.id.backbtn);
        headerText = findViewById(R.id.header);

        //char1
        character1Layout = findViewById(R.id.llch1);
        // Block N's views follow a fixed id pattern: llchN for the container, tcN for the title,
        // and tcN1 to tcN3 or tcN4 for the attributes. For example, block 12's second attribute is
        // tc122 and block 3's title is tc3.
        character1Title = findViewById(R.id.tc1);
        character1Attr1 = findViewById(R.id.tc11);
        character1Attr2 = findViewById(R.id.tc12);
        character1Attr3 = findViewById(R.id.tc13);

        //char2
        character2Layout = findViewById(R.id.llch2);
        character2Title = findViewById(R.id.tc2);
        character2Attr1 = findViewById(R.id.tc21);
        character2Attr2 = findViewById(R.id.tc22);
        character2Attr3 = findViewById(R.id.tc23);

        //char3
        character3Layout = findViewById(R.id.llch3);
        character3Title = findViewById(R.id.tc3);
        character3Attr1 = findViewById(R.id.tc31);
        character3Attr2 = findViewById(R.id.tc32);

        //char4
        character4Layout = findViewById(R.id.llch4);
        character4Title = findViewById(R.id.tc4);
        character4Attr1 = findViewById(R.id.tc41);
        character4Attr2 = findViewById(R.id.tc42);
        character4Attr3 = findViewById(R.id.tc43);

        //char5
        character5Layout = findViewById(R.id.llch5);
        character5Title = findViewById(R.id.tc5);
        character5Attr1 = findViewById(R.id.tc51);
        character5Attr2 = findViewById(R.id.tc52);
        character5Attr3 = findViewById(R.id.tc53);

        //char6
        character6Layout = findViewById(R.id.llch6);
        character6Title = findViewById(R.id.tc6);
        character6Attr1 = findViewById(R.id.tc61);
        character6Attr2 = findViewById(R.id.tc62);
        character6Attr3 = findViewById(R.id.tc63);

        //char7
        character7Layout = findViewById(R.id.llch7);
        character7Title = findViewById(R.id.tc7);
        character7Attr1 = findViewById(R.id.tc71);
        character7Attr2 = findViewById(R.id.tc72);
        character7Attr3 = findViewById(R.id.tc73);

        //char8
        character8Layout = findViewById(R.id.llch8);
        character8Title = findViewById(R.id.tc8);
        character8Attr1 = findViewById(R.id.tc81);
        character8Attr2 = findViewById(R.id.tc82);
        character8Attr3 = findViewById(R.id.tc83);

        //char9
        character9Layout = findViewById(R.id.llch9);
        character9Title = findViewById(R.id.tc9);
        // These three are locals, not fields. The speech listener below captures them, which Java
        // allows because they are never reassigned; any other method that needs them would have to
        // look them up again.
        TextView character9Attr1 = findViewById(R.id.tc91);
        TextView character9Attr2 = findViewById(R.id.tc92);
        TextView character9Attr3 = findViewById(R.id.tc93);

        //char10
        character10Layout = findViewById(R.id.llch10);
        character10Attr1 = findViewById(R.id.tc101);
        character10Attr2 = findViewById(R.id.tc102);
        character10Attr3 = findViewById(R.id.tc103);
        character10Attr4 = findViewById(R.id.tc104);

        //char11
        character11Layout = findViewById(R.id.llch11);
        character11Attr1 = findViewById(R.id.tc111);
        character11Attr2 = findViewById(R.id.tc112);
        character11Attr3 = findViewById(R.id.tc113);
        character11Attr4 = findViewById(R.id.tc114);

        //char12
        character12Layout = findViewById(R.id.llch12);
        character12Attr1 = findViewById(R.id.tc121);
        character12Attr2 = findViewById(R.id.tc122);
        character12Attr3 = findViewById(R.id.tc123);
        character12Attr4 = findViewById(R.id.tc124);

        //char13
        character13Layout = findViewById(R.id.llch13);
        character13Attr1 = findViewById(R.id.tc131);
        character13Attr2 = findViewById(R.id.tc132);
        character13Attr3 = findViewById(R.id.tc133);
        character13Attr4 = findViewById(R.id.tc134);

        //char14
        character14Layout = findViewById(R.id.llch14);
        character14Attr1 = findViewById(R.id.tc141);
        character14Attr2 = findViewById(R.id.tc142);
        character14Attr3 = findViewById(R.id.tc143);
        character14Attr4 = findViewById(R.id.tc144);

        //char15
        character15Layout = findViewById(R.id.llch15);
        character15Attr1 = findViewById(R.id.tc151);
        character15Attr2 = findViewById(R.id.tc152);
        character15Attr3 = findViewById(R.id.tc153);
        character15Attr4 = findViewById(R.id.tc154);



        // Calls finish() directly, so unlike the system back key it skips onBackPressed. On this
        // path the custom exit animation and the interstitial timer cancel do not run, but
        // onPause, onStop and onDestroy still stop speech and reset the state.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        //all characters
        if (M_Characters.characterId.equals("1")) {//hayato

            //header
            headerText.setText("Hayato");
            // The banner drawable, header text and visible block are all keyed to the same id
            // string in each branch, so renumbering a character means changing all three together,
            // plus the matching speech branch.
            bannerImage.setImageResource(R.drawable.m_bb_hayato1);


            //show only this char layout
            character1Layout.setVisibility(View.VISIBLE);


            // Each branch sets one block VISIBLE and the other fourteen GONE, not INVISIBLE, so
            // the hidden blocks take no layout space. For id "1", blocks 2 to 15 are hidden; for
            // id "9", blocks 1 to 8 and 10 to 15 are hidden.
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
        else if (M_Characters.characterId.equals("2")) {//moco

            //header
            headerText.setText("Moco");
            bannerImage.setImageResource(R.drawable.m_bb_moco1);


            //show only this char layout
            character2Layout.setVisibility(View.VISIBLE);


            character1Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("3")) {//wukong

            //header
            headerText.setText("Wukong");
            bannerImage.setImageResource(R.drawable.m_bb_wukong1);


            //show only this char layout
            character3Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("4")) {//antonio

            //header
            headerText.setText("Antonio");
            bannerImage.setImageResource(R.drawable.m_bb_antonio1);


            //show only this char layout
            character4Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("5")) {//andrew

            //header
            headerText.setText("Andrew");
            bannerImage.setImageResource(R.drawable.m_bb_andrew1);


            //show only this char layout
            character5Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("6")) {//kelly

            //header
            headerText.setText("Kelly");
            bannerImage.setImageResource(R.drawable.m_bb_kelly1);


            //show only this char layout
            character6Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("7")) {//olivia

            //header
            headerText.setText("Olivia");
            bannerImage.setImageResource(R.drawable.m_bb_olivia1);


            //show only this char layout
            character7Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("8")) {//ford

            //header
            headerText.setText("Ford");
            bannerImage.setImageResource(R.drawable.m_bb_ford1);


            //show only this char layout
            character8Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
        else if (M_Characters.characterId.equals("9")) {//nikita

            //header
            headerText.setText("Nikita");
            bannerImage.setImageResource(R.drawable.m_bb_nikita1);


            //show only this char layout
            character9Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
        else if (M_Characters.characterId.equals("10")) {//misha

            //header
            headerText.setText("Misha");
            bannerImage.setImageResource(R.drawable.m_bb_misha1);


            //show only this char layout
            character10Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("11")) {//maxim

            //header
            headerText.setText("Maxim");
            bannerImage.setImageResource(R.drawable.m_bb_maxim1);


            //show only this char layout
            character11Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("12")) {//kla

            //header
            headerText.setText("Kla");
            bannerImage.setImageResource(R.drawable.m_bb_kla1);


            //show only this char layout
            character12Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("13")) {//paloma

            //header
            headerText.setText("Paloma");
            bannerImage.setImageResource(R.drawable.m_bb_paloma1);


            //show only this char layout
            character13Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
         else if (M_Characters.characterId.equals("14")) {//miguel

            //header
            headerText.setText("Miguel");
            bannerImage.setImageResource(R.drawable.m_bb_miguel1);


            //show only this char layout
            character14Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character15Layout.setVisibility(View.GONE);

        }
        else if (M_Characters.characterId.equals("15")) {//caroline

            //header
            headerText.setText("Caroline");
            bannerImage.setImageResource(R.drawable.m_bb_carroline1);


            //show only this char layout
            character15Layout.setVisibility(View.VISIBLE);

            character1Layout.setVisibility(View.GONE);
            character2Layout.setVisibility(View.GONE);
            character3Layout.setVisibility(View.GONE);
            character4Layout.setVisibility(View.GONE);
            character5Layout.setVisibility(View.GONE);
            character6Layout.setVisibility(View.GONE);
            character7Layout.setVisibility(View.GONE);
            character8Layout.setVisibility(View.GONE);
            character9Layout.setVisibility(View.GONE);
            character10Layout.setVisibility(View.GONE);
            character11Layout.setVisibility(View.GONE);
            character12Layout.setVisibility(View.GONE);
            character13Layout.setVisibility(View.GONE);
            character14Layout.setVisibility(View.GONE);

        }




        // The text is read from the views at tap time, not during setup. An id that matches no
        // branch makes the tap do nothing and leaves speechState and the icon untouched.
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (M_Characters.characterId.equals("1")) {//hayato
                    // The strings are joined with no separator. Title "A" and attributes "B", "C",
                    // "D" reach the engine as "ABCD", so any pause between parts must come from
                    // the view texts themselves.
                    spokenText =
                            character1Title.getText().toString()+character1Attr1.getText().toString()+character1Attr2.getText().toString()+character1Attr3.getText().toString();
                    // toggleSpeech decides whether this tap starts or stops speech, so the text is
                    // built even when the tap only stops playback.
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("2")) {//moco
                    spokenText =
                            character2Title.getText().toString()+character2Attr1.getText().toString()+character2Attr2.getText().toString()+character2Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("3")) {//wukong
                    // Block 3 has only two attribute views, so its text is the title plus two
                    // parts.
                    spokenText =
                            character3Title.getText().toString()+character3Attr1.getText().toString()+character3Attr2.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("4")) {//antonio
                    spokenText =
                            character4Title.getText().toString()+character4Attr1.getText().toString()+character4Attr2.getText().toString()+character4Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("5")) {//andrew
                    spokenText =
                            character5Title.getText().toString()+character5Attr1.getText().toString()+character5Attr2.getText().toString()+character5Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("6")) {//kelly
                    spokenText =
                            character6Title.getText().toString()+character6Attr1.getText().toString()+character6Attr2.getText().toString()+character6Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("7")) {//olivia
                    spokenText =
                            character7Title.getText().toString()+character7Attr1.getText().toString()+character7Attr2.getText().toString()+character7Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("8")) {//ford
                    spokenText =
                            character8Title.getText().toString()+character8Attr1.getText().toString()+character8Attr2.getText().toString()+character8Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("9")) {//nikita
                    // Uses the three block-9 locals captured from initViews, since no fields exist
                    // for them.
                    spokenText =
                            character9Title.getText().toString()+character9Attr1.getText().toString()+character9Attr2.getText().toString()+character9Attr3.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("10")) {//misha
                    // From block 10 on there is no title view, so the text is the four attributes
                    // alone, in order.
                    spokenText =
                            character10Attr1.getText().toString()+character10Attr2.getText().toString()+character10Attr3.getText().toString()+character10Attr4.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("11")) {//maxim
                    spokenText =
                            character11Attr1.getText().toString()+character11Attr2.getText().toString()+character11Attr3.getText().toString()+character11Attr4.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("12")) {//kla
                    spokenText =
                            character12Attr1.getText().toString()+character12Attr2.getText().toString()+character12Attr3.getText().toString()+character12Attr4.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("13")) {//paloma

                    spokenText =
                            character13Attr1.getText().toString()+character13Attr2.getText().toString()+character13Attr3.getText().toString()+character13Attr4.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("14")) {//miguel
                    spokenText =
                            character14Attr1.getText().toString()+character14Attr2.getText().toString()+character14Attr3.getText().toString()+character14Attr4.getText().toString();
                    toggleSpeech(spokenText);
                }
                else if (M_Characters.characterId.equals("15")) {//caroline

                    spokenText =
                            character15Attr1.getText().toString()+character15Attr2.getText().toString()+character15Attr3.getText().toString()+character15Attr4.getText().toString();
                    toggleSpeech(spokenText);
                }

            }
        });

    }



    // speechState 2 = idle, 3 = speaking
    public final void toggleSpeech(String speech) {

        // A state of 2 starts playback and any other value stops it. Trace: first tap, state 2,
        // speaks and becomes 3; second tap, state 3, stops and becomes 2; a third tap speaks again
        // from the start of the text.
        if(speechState == 2) {

            // A new listener replaces the old one on every start. Only onDone resets the icon and
            // state, so if speech ends through onError the icon stays on and the state stays 3
            // until the next tap or a lifecycle reset.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Called on the engine's thread; views may only change on the main thread.
                    runOnUiThread(() -> {
                        speechButton.setImageResource(R.drawable.micro_off);
                        // Writes the static state on the main thread, the same thread the click
                        // path and lifecycle methods write from.
                        speechState = 2;
                    });
                }

                @Override
                public void onError(String utteranceId) {
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
            // QUEUE_FLUSH drops anything still queued or playing in this engine, so a new start
            // never waits behind older text.
            tts.speak(
                    speech,
                    TextToSpeech.QUEUE_FLUSH,
                    bundle,
                    "Dummy String"
            );


            // The icon and state flip right after the request is queued, before the engine reports
            // a start, so the button reflects the request rather than actual audio output.
            speechButton.setImageResource(R.drawable.micro_on);

            // Moves the state from 2 to 3, the only value that sends the next tap to the stop
            // branch.
            speechState += 1;
        }
        else {

            // The icon is switched off before the engine is told to stop, so the button changes at
            // once on this tap.
            speechButton.setImageResource(R.drawable.micro_off);
            tts.stop();

            // Moves 3 back to 2, so the next tap starts speech again.
            speechState -= 1;
        }


    }




    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; the exit transition set at the end
        // of this method applies to that finish.
        super.onBackPressed();

        // Uses the same odd-id set as onCreate, so cancelFbTimer runs only for ids that requested
        // an interstitial.
        if (M_Characters.characterId.equals("1") || M_Characters.characterId.equals("3") || M_Characters.characterId.equals("5") || M_Characters.characterId.equals("7")
                || M_Characters.characterId.equals("9") || M_Characters.characterId.equals("11") || M_Characters.characterId.equals("13") || M_Characters.characterId.equals("15")) {

            AdManager.getInstance(M_CharactersDetails.this).cancelFbTimer();
        }



        // Stops speech and writes 2 as soon as back is pressed, ahead of the pause callback that
        // performs the same reset.
        tts.stop();
        speechState = 2;

        // Replaces the default close animation with m_exit1 and m_exit2 for this back-key path
        // only; the on-screen back button does not reach this line.
        overridePendingTransition(R.anim.m_exit1, R.anim.m_exit2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the icon on every return to the foreground, matching the 2 written in onPause so
        // the button and state agree when the page reappears.
        speechButton.setImageResource(R.drawable.micro_off);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Repeats the onPause reset. In normal flow onStop follows onPause, so both leave the
        // engine silent and the state at 2.
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the foreground stops audio. After resume, a tap starts from state 2 and reads
        // the text from its beginning.
        tts.stop();
        speechButton.setImageResource(R.drawable.micro_off);
        speechState = 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same odd-id set again, so clearFbInterstitial runs only where onCreate showed
        // an interstitial.
        if (M_Characters.characterId.equals("1") || M_Characters.characterId.equals("3") || M_Characters.characterId.equals("5") || M_Characters.characterId.equals("7")
                || M_Characters.characterId.equals("9") || M_Characters.characterId.equals("11") || M_Characters.characterId.equals("13") || M_Characters.characterId.equals("15")) {

            AdManager.getInstance(M_CharactersDetails.this).clearFbInterstitial();
        }

        tts.stop();
        // stop halts any current output first, then shutdown releases the engine; tts is not used
        // again by this instance after this line.
        tts.shutdown();
        speechButton.setImageResource(R.drawable.micro_off);
        // This reset matters because the static state outlives this instance: the next detail
        // screen starts idle whichever character it shows.
        speechState = 2;
    }

}
