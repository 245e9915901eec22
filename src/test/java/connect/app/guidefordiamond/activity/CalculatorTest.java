/*
 * Checks the diamond calculator screen as reached from the counter screen. Each counter button
 * must start M_CalculatorActivity with an intent that selects its title, image, field background
 * and submit drawable. A valid submit shows the result panel with a message and an amount, and OK
 * hides the panel and clears the field. Empty input and the text "null" are refused with a field
 * error. @Before clears the static AdManager fields shared across tests, so each test starts from
 * the same ad configuration.
 */
package connect.app.guidefordiamond.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdManager;
import connect.app.guidefordiamond.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Before
    public void reset() {
        AdManager.instance = null;
        AdManager.admobInterstitialId = AdManager.admobNativeId = AdManager.fbInterstitialId = "";
        AdManager.fbNativeId = AdManager.fbNativeBannerId = "";
        AdManager.dialogBeforeAdShow = 0;
    }

    /**
     * Taps the counter button, asserts that the started intent targets M_CalculatorActivity, and
     * builds that activity from the same intent so its extras choose the calculator type.
     */
    private static M_CalculatorActivity open(M_Diamonda_Counter_Actvity counter, int button) {
        counter.findViewById(button).performClick();
        Intent next = shadowOf(counter).getNextStartedActivity();
        assertEquals(M_CalculatorActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(M_CalculatorActivity.class, next).setup().get();
    }

    /**
     * Returns the resource id a drawable was created from: the view's background when background
     * is true, otherwise the ImageView's drawable.
     */
    private static int res(View v, boolean background) {
        return shadowOf(background ? v.getBackground() : ((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String text(M_CalculatorActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    @Test
    public void counterOpensEachCalculatorWhichComputesTwoAmounts() {
        M_Diamonda_Counter_Actvity counter = Robolectric.buildActivity(M_Diamonda_Counter_Actvity.class).setup().get();
        // Each row holds the button, title, image, field background, submit drawable, message, and
        // the amounts for inputs 800 and 4. The amounts are linear: 800 gives 10.0 and 4 gives
        // 0.05, so basic is input times 0.0125. Normal is times 35 (800 gives 28000), and advanced
        // is times 60.
        Object[][] types = {
                {R.id.calc_btn4, "BASIC DIAMOND CALC", R.drawable.m_basic, R.drawable.m_testing_gradient1,
                        R.drawable.m_btn_calculate, "Buying this much Diamonds will cost: ", "10.0 Dollars", "0.05 Dollars"},
                {R.id.calc_btn5, "NORMAL DIAMOND CALC", R.drawable.m_normal, R.drawable.m_testing_gradient2,
                        R.drawable.m_btn_calculate2, "If you play in ML Rank you will get: ", "28000.0 ML Diamonds", "140.0 ML Diamonds"},
                {R.id.calc_btn6, "ADVANCED DIAMOND CALC", R.drawable.m_advanced, R.drawable.m_testing_gradient3,
                        R.drawable.m_btn_calculate3, "If you are an advanced member you will get: ", "48000.0 ML Diamonds", "240.0 ML Diamonds"}};
        for (Object[] t : types) {
            M_CalculatorActivity calc = open(counter, (Integer) t[0]);
            EditText field = calc.findViewById(R.id.usd);
            View panel = calc.findViewById(R.id.ll_btm);
            assertEquals(t[1], text(calc, R.id.tv_title));
            assertEquals(t[2], res(calc.findViewById(R.id.iv_img), false));
            assertEquals(t[3], res(field, true));
            assertEquals(t[4], res(calc.findViewById(R.id.rl_submit), false));
            // The result panel stays hidden until a valid submit.
            assertEquals(View.GONE, panel.getVisibility());

            String[] inputs = {"800", "4"};
            for (int i = 0; i < 2; i++) {
                field.setText(inputs[i]);
                calc.findViewById(R.id.rl_submit).performClick();
                assertEquals(View.VISIBLE, panel.getVisibility());
                assertEquals(t[5], text(calc, R.id.tv_msg));
                assertEquals(t[6 + i], text(calc, R.id.tv_msgf));
                assertNull(field.getError());
                // OK must both hide the panel and clear the field, so the second input starts from
                // an empty field.
                calc.findViewById(R.id.iv_ok).performClick();
                assertEquals(View.GONE, panel.getVisibility());
                assertEquals("", field.getText().toString());
            }
        }
    }

    @Test
    public void emptyOrNullFieldIsRefusedWithAnErrorAndNoResult() {
        M_CalculatorActivity calc = Robolectric.buildActivity(M_CalculatorActivity.class,
                new Intent().putExtra("TYPE", "advanced")).setup().get();
        EditText field = calc.findViewById(R.id.usd);
        for (String entry : new String[]{"", "null"}) {
            field.setText(entry);
            // Clears any error left from the previous entry, so the assertion sees only the error
            // from this submit.
            field.setError(null);
            calc.findViewById(R.id.rl_submit).performClick();
            assertEquals("Please Enter Value!", String.valueOf(field.getError()));
            assertEquals(View.GONE, calc.findViewById(R.id.ll_btm).getVisibility());
            // No amount is written, so the result text stays empty.
            assertEquals("", text(calc, R.id.tv_msgf));
        }
    }
}
