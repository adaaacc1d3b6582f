/*
 * Lets the user pick a start and an end point inside one audio file and hands that span to
 * AudioTrimTask. onCreate reads the file path from the "audiofilename" extra. It opens the file
 * once with a MediaPlayer only to learn its length in milliseconds, and makes that length the
 * maximum of both bars, with the end bar set to the far end. The two bars' progress values and
 * audioPath are the shared state. handleButtonClick checks the order of the bars before starting
 * the task, and AudioTrimTask reads the bars and the path in its background step.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.AudioTrimClickListener;
import unnamed.AudioTrimTask;
import unnamed.BackButtonClickListener;

/**
 * Shows a song with a start and an end bar over its length, and cuts that span into the movie's
 * audio track.
 */
public class AudioTrimActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    public String audioPath;
    public SeekBar startBar, endBar;
    public TextView startText, endText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_trim);

        audioPath = getIntent().getStringExtra("audiofilename");
        ((TextView) findViewById(R.id.txtSongName)).setText(new File(audioPath).getName());
        startText = findViewById(R.id.txtStart);
        endText = findViewById(R.id.txtEnd);
        startBar = findViewById(R.id.seekStart);
        endBar = findViewById(R.id.seekEnd);

        // If the file can't be prepared, duration stays 0, so both bars get a maximum of 0 and
        // handleButtonClick refuses every trim because the end can never pass the start.
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
            duration = player.getDuration();
        } catch (IOException e) {
            Toast.makeText(this, "Can't read this song", Toast.LENGTH_SHORT).show();
        }
        // Released on both paths, since the player is only needed to learn the length.
        player.release();

        startBar.setMax(duration);
        endBar.setMax(duration);
        // The listener is attached only after this, so this setProgress does not update the
        // labels.
        endBar.setProgress(duration);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        // Fills both labels once, because none of the setProgress calls above reached
        // onProgressChanged.
        onProgressChanged(startBar, 0, false);

        findViewById(R.id.buttonTrim).setOnClickListener(new AudioTrimClickListener(this));
        findViewById(R.id.buttonBack).setOnClickListener(new BackButtonClickListener(this));
    }

    public static void handleButtonClick(AudioTrimActivity activity) {
        // Equal positions are refused too, so any span passed on is at least 1 ms; start 2000 and
        // end 2000 shows the toast.
        if (activity.endBar.getProgress() <= activity.startBar.getProgress())
            Toast.makeText(activity, "The end must come after the start", Toast.LENGTH_SHORT).show();
        else
            new AudioTrimTask(activity).execute();
    }

    public static void showError(AudioTrimActivity activity, Exception exception, int messageRes) {
        // Logs the resolved message text together with the exception, then shows the same resource
        // as a long toast.
        Log.e("AudioTrim", activity.getString(messageRes), exception);
        Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both labels are rebuilt from the bars on every change, whichever bar moved; progress is
        // in milliseconds, so 12345 shows as "Start 12.3 s".
        startText.setText(String.format(Locale.US, "Start %.1f s", startBar.getProgress() / 1000f));
        endText.setText(String.format(Locale.US, "End %.1f s", endBar.getProgress() / 1000f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
