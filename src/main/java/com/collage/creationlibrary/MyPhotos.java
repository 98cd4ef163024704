/*
 * Lists the files in the creations folder, the folder CollageActivity.saveCollage writes into, as
 * a grid of square thumbnails ordered by last change, newest first. Tapping a thumbnail starts
 * LargeImageActivity with that file's absolute path, then shows an interstitial when one is held.
 * The files list is filled once in onCreate and shared by the adapter and the click listener, so
 * grid positions and list indexes match.
 */
package com.collage.creationlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.interstitial.InterstitialLoadCallback;
import app.interstitial.MyPhotosCallback;
import util.bitmap.BitmapLoader;

import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.MyApplication;
import collage.maker.photo.editor.latest.collagemaker.photocollage.hd.frame.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the saved collages, newest first, and opens a tapped one in LargeImageActivity.
 */
public class MyPhotos extends AppCompatActivity {
    public static final String EXTRA_IMAGE_PATH = "image_path";

    public InterstitialAd interstitialAd;
    public GridView gridView;
    public List<File> files = new ArrayList<>();

    /**
     * The folder the editor saves collages into.
     */
    public static File getFolder(Context context) {
        // The folder is under the app's private files directory and may not exist until the first
        // save creates it.
        return new File(context.getFilesDir(), "creations");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_photos);
        MobileAds.initialize(this, new MyPhotosCallback(this));
        InterstitialAd.load(this, getString(R.string.admob_InterstitialAd), new AdRequest.Builder().build(), new InterstitialLoadCallback(this));

        // listFiles gives null when the folder is missing, leaving the list and the grid empty.
        File[] saved = getFolder(this).listFiles();
        if (saved != null) {
            files.addAll(Arrays.asList(saved));
        }
        // Comparing b before a sorts in descending order: a file changed at time 200 comes before
        // one changed at 100.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        gridView = findViewById(R.id.my_photos_grid);
        gridView.setAdapter(new PhotoAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LargeImageActivity.class);
            // The grid position indexes files directly, since the adapter serves files in the same
            // order.
            intent.putExtra(EXTRA_IMAGE_PATH, files.get(position).getAbsolutePath());
            startActivity(intent);
            // The interstitial is only shown once one has been set; otherwise just the image
            // opens.
            if (interstitialAd != null) {
                interstitialAd.show(this);
                // No app open ad on top of it; the interstitial's callbacks clear this again.
                MyApplication.skipAds = true;
            }
        });
    }

    /**
     * One square thumbnail per saved collage.
     */
    public class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids follow the sorted order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its size and scale type, so only a new view gets them.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MyPhotos.this);
                // Three thumbnails fit across the screen: 1080 px wide gives 360 px squares.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The thumbnail is decoded again on every bind with 256 as its size bound, replacing
            // the recycled view's earlier image.
            imageView.setImageBitmap(BitmapLoader.decode(files.get(position), 256, null));
            return imageView;
        }
    }
}
