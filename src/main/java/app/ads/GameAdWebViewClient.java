/*
 * WebView client for the GameAd screen. It closes the host's loading dialog when a page finishes,
 * shows a short toast with the error text when loading fails, and keeps every link inside the same
 * WebView.
 */
package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.GameAd;

public class GameAdWebViewClient extends WebViewClient {
    public final GameAd host;

    public GameAdWebViewClient(GameAd host){
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (host.loadingDialog.isShowing()){
            host.loadingDialog.dismiss();
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(host,"Error:" + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this view and returning true means the WebView handles the navigation
        // itself, so links don't open in another app.
        view.loadUrl(url);
        return true;
    }

}
