/*
 * A started service that loops one music file from the app folder on external storage. Each start
 * command releases any current player, prepares a new one on the chosen file and starts it. If the
 * file can't be read, the service stops itself. onDestroy releases the player, and onBind returns
 * null, so the service can't be bound.
 */
package com.melsaro.metal.MusicMovieMakerEffective.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import unnamed.AppConfig;

/**
 * Loops the preview's music: the trimmed temp.mp3 of the app folder, or default.mp3 without it.
 */
public class PlayAudio extends Service {
    /**
     * Kept across start commands so that a later start, or onDestroy, can release it.
     */
    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName);
        File audio = new File(folder, "temp.mp3");
        if (!audio.exists())
            audio = new File(folder, "default.mp3");
        // A second start (MainActivity's onActivityResult, then onResume) replaces the playing track.
        if (player != null)
            player.release();
        player = new MediaPlayer();
        try {
            player.setDataSource(audio.getPath());
            player.setLooping(true);
            // prepare is synchronous and runs on the main thread, where service callbacks are
            // delivered.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
        }
        // With START_NOT_STICKY, a killed process does not bring the service back until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null)
            player.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
