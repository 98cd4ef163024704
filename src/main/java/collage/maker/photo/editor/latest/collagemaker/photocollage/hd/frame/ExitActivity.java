package collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.collage.ui.AppUtils;

import com.collage.startscreen.ImageSelectActivity;

/**
 * Exit screen showing web content, a finish button and a button that returns to image selection.
 */
public class ExitActivity extends Activity {
    @SuppressLint("SetJavaScriptEnabled")
    public ImageView rateButton;
    public WebView wv_pager;
    @SuppressLint("SetJavaScriptEnabled")
    public ImageView exitButton;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        // The window feature and fullscreen flag must be set before setContentView or they have no
        // effect.
        setContentView(R.layout.c959);
        try {
            this.wv_pager = (WebView) findViewById(R.id.webView);
            // Without a network the WebView is hidden rather than showing a load error.
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                this.wv_pager.getSettings().setJavaScriptEnabled(true);
                this.wv_pager.getSettings().setLoadWithOverviewMode(true);
                this.wv_pager.getSettings().setUseWideViewPort(true);
                this.wv_pager.loadUrl("https://www.apps.example/PhotoCollageMaker/Exit/" + getPackageName() + ".html");
                this.wv_pager.setBackgroundColor(0);
                // Visibility 0 is VISIBLE and 8 is GONE.
                this.wv_pager.setVisibility(0);
            } else {
                this.wv_pager.setVisibility(8);
            }
        } catch (Exception e) {
        }
        this.exitButton = (ImageView) findViewById(R.id.Exitapps);
        this.rateButton = (ImageView) findViewById(R.id.Reteunsapps);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitActivity.this.finish();
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitActivity.this.getApplicationContext(), ImageSelectActivity.class);
                // setFlags replaces rather than adds, so only the second flag, 67108864
                // (CLEAR_TOP), takes effect.
                intent.setFlags(32768);
                intent.setFlags(67108864);
                ExitActivity.this.startActivity(intent);
                ExitActivity.this.finish();
            }
        });
    }
}
