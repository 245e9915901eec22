/*
 * Loads AdManager's static privacyPolicyLink into the layout's WebView once, at creation. The
 * field is read at that moment, so a value set later shows only when the screen is opened again.
 */
package connect.app.guidefordiamond.splashexit.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.ads.AdManager;
import base.BaseActivity;
import connect.app.guidefordiamond.R;

/** Shows the privacy policy page of the settings document. */
public class M_WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_ad_activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(AdManager.privacyPolicyLink);
    }
}
