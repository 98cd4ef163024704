/*
 * Shows a web page in a WebView with JavaScript, built-in zoom and a wide viewport turned on, and
 * covers the load with a spinner dialog. GameAdWebViewClient reads loadingDialog in
 * onPageFinished, so the dialog must exist before the client is set and the URL is loaded.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.ads.GameAdWebViewClient;

import dmax.dialog.SpotsDialog;

public class GameAd extends Activity {
    public WebView webView;
    public AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamezop);
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Built and shown before loadUrl, so the client always finds a non-null dialog to dismiss
        // when the page finishes.
        loadingDialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.Custom)
                .setMessage("Loading...").build();
        loadingDialog.show();
        webView.setWebViewClient(new GameAdWebViewClient(this));
        webView.loadUrl("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
    }
}
