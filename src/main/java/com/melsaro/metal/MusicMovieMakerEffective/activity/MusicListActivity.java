/*
 * Lists the audio files in the device's media store and opens AudioTrimActivity on the one tapped.
 * onCreate starts LoadSongsTask, which queries path, title, artist, album and duration, sorted by
 * title, off the main thread. The task hands the rows to onPostExecute, and only then are they
 * appended to songs and the adapter set, so the list's empty view shows until loading ends. The
 * adapter is built over the songs list itself, so a list position is also an index into songs,
 * which onItemClick uses to pick the path for the "audiofilename" extra.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.SongMetadata;

/**
 * The songs on the device, from the media store. A pick opens the trim screen on that file.
 */
public class MusicListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ListView listView;
    /**
     * Filled once, on the main thread, by onPostExecute; both the adapter and onItemClick read it.
     */
    public ArrayList<SongMetadata> songs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        listView = findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.noData));
        listView.setOnItemClickListener(this);
        new LoadSongsTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), AudioTrimActivity.class);
        // The key has to match the extra that AudioTrimActivity reads.
        intent.putExtra("audiofilename", songs.get(position).path);
        startActivity(intent);
    }

    public class LoadSongsTask extends AsyncTask<Void, Void, ArrayList<SongMetadata>> {

        @Override
        public ArrayList<SongMetadata> doInBackground(Void... params) {
            ArrayList<SongMetadata> found = new ArrayList<>();
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION};
            // With a null selection every audio row of external storage is returned; if the query
            // gives null, the list stays empty.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Audio.Media.TITLE);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SongMetadata song = new SongMetadata();
                    // Column indices follow the projection order above: 0 path, 1 title, 2 artist,
                    // 3 album, 4 duration.
                    song.setPath(cursor.getString(0));
                    song.setTitle(cursor.getString(1));
                    song.setArtist(cursor.getString(2));
                    song.setAlbum(cursor.getString(3));
                    song.setDuration(cursor.getString(4));
                    found.add(song);
                }
                cursor.close();
            }
            return found;
        }

        @Override
        public void onPostExecute(ArrayList<SongMetadata> found) {
            // Runs on the main thread, so songs is only ever changed there.
            songs.addAll(found);
            listView.setAdapter(new SongListAdapter());
        }
    }

    public class SongListAdapter extends ArrayAdapter<SongMetadata> {

        public SongListAdapter() {
            // The base class fills text1 from each item's toString; getView then overwrites it
            // with the title.
            super(MusicListActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, songs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            SongMetadata song = getItem(position);
            // The media store gives the duration in milliseconds as a string, so "215000" becomes
            // 215 s and shows as "3:35"; Long.parseLong throws on a null or non-numeric value.
            long seconds = Long.parseLong(song.getDuration()) / 1000;
            ((TextView) row.findViewById(android.R.id.text1)).setText(song.getTitle());
            ((TextView) row.findViewById(android.R.id.text2)).setText(String.format(Locale.US, "%s  %d:%02d",
                    song.getArtist(), seconds / 60, seconds % 60));
            return row;
        }
    }
}
