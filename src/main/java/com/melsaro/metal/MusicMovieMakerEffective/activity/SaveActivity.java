/*
 * Shows one saved file, chosen by its extension: a path ending in .gif goes to the GifView and
 * hides the VideoView, and any other path plays in the VideoView with the GifView hidden.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

/**
 * Shows the saved video or GIF named by Intent.EXTRA_TEXT, with its path.
 */
public class SaveActivity extends AppCompatActivity {
    public VideoView videoView;
    public GifView gifView;
    public TextView pathText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        videoView = (VideoView) findViewById(R.id.videoView);
        gifView = (GifView) findViewById(R.id.gifView);
        pathText = (TextView) findViewById(R.id.textPath);

        // The extra is required; if it is missing the path is null and endsWith throws.
        String path = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        pathText.setText(path);
        // Only the lower-case ".gif" ending selects the GIF view, so "a.GIF" goes to the
        // VideoView.
        if (path.endsWith(".gif")) {
            videoView.setVisibility(View.GONE);
            gifView.setImageURI(Uri.fromFile(new File(path)));
            // From API 28 an ImageView decodes a GIF into an animated drawable that must be started.
            if (gifView.getDrawable() instanceof Animatable)
                ((Animatable) gifView.getDrawable()).start();
        } else {
            gifView.setVisibility(View.GONE);
            videoView.setVideoPath(path);
            videoView.start();
        }
    }
}
