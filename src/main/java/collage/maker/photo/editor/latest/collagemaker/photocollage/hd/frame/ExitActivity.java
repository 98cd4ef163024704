/*
 * Full-screen exit screen. When the network is available it loads a remote page, named after this
 * app's package, into a transparent WebView; otherwise it hides the WebView. One button finishes
 * the activity, and the other opens ImageSelectActivity and then closes this screen.
 */
package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import app.collage.ui.AppUtils;

import com.collage.startscreen.ImageSelectActivity;

public class ExitActivity extends Activity {
    @SuppressLint("SetJavaScriptEnabled")
    public ImageView returnButton;
    public WebView webView;
    @SuppressLint("SetJavaScriptEnabled")
    public ImageView exitButton;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        // Any exception while setting up the WebView is swallowed, so the two buttons below are
        // still wired even if the page setup fails.
        try {
            this.webView = (WebView) findViewById(R.id.webView);
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.getSettings().setLoadWithOverviewMode(true);
                this.webView.getSettings().setUseWideViewPort(true);
                // The page name is the package name plus .html, so each package that shares this
                // code asks for its own page.
                this.webView.loadUrl("https://www.apps.example/PhotoCollageMaker/Exit/" + getPackageName() + ".html");
                this.webView.setBackgroundColor(Color.TRANSPARENT);
                this.webView.setVisibility(View.VISIBLE);
            } else {
                // GONE hides the view and also frees its space in the layout.
                this.webView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        this.exitButton = (ImageView) findViewById(R.id.Exitapps);
        this.returnButton = (ImageView) findViewById(R.id.Reteunsapps);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this activity is finished; nothing new is started.
                ExitActivity.this.finish();
            }
        });
        this.returnButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitActivity.this.getApplicationContext(), ImageSelectActivity.class);
                // setFlags replaces rather than adds, so only the second flag, CLEAR_TOP, takes
                // effect.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ExitActivity.this.startActivity(intent);
                // Finishing after startActivity removes this screen, so Back from the image
                // selector does not return here.
                ExitActivity.this.finish();
            }
        });
    }
}
