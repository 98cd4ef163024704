/*
 * Shows the bundled privacy policy asset in a transparent WebView when the network is available;
 * otherwise it sets the WebView's height to zero. Any exception during setup is caught and
 * ignored.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.collage.ui.AppUtils;

public class PrivacyPolicyActivity extends Activity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        try {
            this.webView = (WebView) findViewById(R.id.webView);
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.getSettings().setLoadWithOverviewMode(true);
                this.webView.getSettings().setUseWideViewPort(true);
                this.webView.loadUrl("file:///android_asset/privacymaker.html");
                this.webView.setBackgroundColor(Color.TRANSPARENT);
                this.webView.setVisibility(View.VISIBLE);
                // Returning here skips the zero-height step below, which therefore runs only when
                // no network is available.
                return;
            }
            this.webView.getLayoutParams().height = 0;
        } catch (Exception e) {
        }
    }
}
