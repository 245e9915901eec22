/*
 * Sets a fixed layout on creation and adds no behavior of its own; everything else comes from
 * BaseActivity and AppCompatActivity.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.os.Bundle;

import base.BaseActivity;
import connect.app.guidefordiamond.R;

/** Last screen after leaving through the exit screen. */
public class M_ThankYouActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_ad_activity_thankyou);
    }
}
