/*
 * Reads the image path that MyPhotos puts under EXTRA_IMAGE_PATH, decodes that file with the
 * longer screen edge as its size bound, and shows it in one ImageView; it also starts the ads
 * initialisation.
 */
package com.collage.creationlibrary;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.interstitial.LargeImageCallback;
import util.bitmap.BitmapLoader;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

/**
 * Shows one saved collage at the size of the screen.
 */
public class LargeImageActivity extends AppCompatActivity {
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_image);
        MobileAds.initialize(this, new LargeImageCallback(this));
        imageView = findViewById(R.id.large_image_view);
        String path = getIntent().getStringExtra(MyPhotos.EXTRA_IMAGE_PATH);
        // With no path extra the view is left empty.
        if (path != null) {
            // The longer screen edge is used in either orientation: a 1080 by 2340 screen gives
            // 2340.
            int maxEdge = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            imageView.setImageBitmap(BitmapLoader.decode(new File(path), maxEdge, null));
        }
    }
}
