/*
 * Shows a paged list of songs fetched as JSON from a server, and opens a chosen song's audio for
 * trimming or downloads it first. onCreate sets up the banner ad, the list and the listeners, then
 * calls reloadSongs, which resets paging state and starts FetchSongsTask only when a network is
 * available. The task fetches page `page` in the background, then on the UI thread appends the
 * results to `songs` and either builds a SongAdapter or notifies the existing one. The listener
 * classes get this activity and work through its public fields, such as page, nextPage, adapter
 * and firstLoad. playOrDownloadAudio builds a folder path on external storage and opens the local
 * file if present, otherwise queues a download.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BannerAdListener;
import unnamed.AppConfig;
import unnamed.ApiConstants;
import unnamed.CancelClickListener;
import unnamed.DownloadCallback;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.GoToTopListener;
import unnamed.HttpClient;
import unnamed.NetworkUtils;
import unnamed.RefreshListener;
import unnamed.MusicScrollListener;
import unnamed.SongClickListener;
import unnamed.SongInfo;

public class MusicActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView noDataView;
    public ArrayList<SongInfo> songs;
    public String fileName;
    public String songTitle;
    /**
     * Holds the "next" value from the last response, or "0" after a reload or when the response
     * has no "next" key.
     */
    public String nextPage;
    /**
     * Page number appended directly to the list URL; reloadSongs resets it to 1.
     */
    public int page = 1;
    public FloatingActionButton goToTopButton;
    public AdView adView;
    public String lyrics;
    public ProgressDialog progressDialog;
    public ProgressDialog loadDialog;
    /**
     * Stays true until the first page with status "1" is handled, so the blocking progress dialog
     * appears only for the initial load.
     */
    public boolean firstLoad = true;
    public File storageDir, audioDir;
    public String storagePath;
    public String actual;

    /**
     * Its public (View) signature is the form a layout onClick attribute requires.
     */
    public void onClickAddSdcard(View view) {
        Intent intent = new Intent(getApplicationContext(), MusicListActivity.class);
        startActivity(intent);
    }


    /**
     * Null means no list has been built since the last reload; FetchSongsTask uses that to choose
     * between creating an adapter and notifying the current one.
     */
    public SongAdapter adapter;

    // Static entry point used by the listener classes to trigger a reload.
    public static void reload(MusicActivity activity) {
        activity.reloadSongs();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        setupBannerAd();
        noDataView = findViewById(R.id.noData);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        goToTopButton = findViewById(R.id.fabGoToTop);

        // Must run after swipeRefreshLayout is assigned, because the offline branch of reloadSongs
        // calls setRefreshing on it.
        reloadSongs();

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        recyclerView.addOnScrollListener(new MusicScrollListener(this,layoutManager));

        goToTopButton.setOnClickListener(new GoToTopListener(this));

        findViewById(R.id.buttonCancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Clears the adapter and replaces the song list, so the next successful fetch builds a fresh
     * adapter from page 1; the old adapter stays attached to the RecyclerView until then.
     */
    public final void reloadSongs() {
        adapter = null;
        page = 1;

        nextPage = "0";
        songs = new ArrayList<>();
        if (NetworkUtils.isNetworkAvailable(this)) {
            new FetchSongsTask().execute();
        } else {
            Toast.makeText(this, "Turn on Network Connection.", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows a 90-dp-high banner using the placement id from R.string.banner_fb when online;
     * offline the whole banner layout is hidden and adView stays null.
     */
    public final void setupBannerAd() {
        LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
        if (NetworkUtils.isNetworkAvailable(MusicActivity.this)) {
            bannerLayout.setVisibility(View.VISIBLE);
            adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.setAdListener(new BannerAdListener(this));
            adView.loadAd();

        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // adView is null when the activity started offline, hence the check; dismissing loadDialog
        // keeps a still-showing dialog from outliving the destroyed activity's window.
        if (adView != null) {
            adView.destroy();
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so views are touched only in the two UI-thread methods.
     */
    public class FetchSongsTask extends AsyncTask<String, String, String> {

        public ProgressDialog dialog;
        public String status;
        // Filled in the background and handed to the shown list only on the UI thread.
        public ArrayList<SongInfo> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Later reloads and pages skip the dialog and rely on the swipe spinner.
            if (adapter == null && firstLoad) {
                loadDialog = dialog = new ProgressDialog(MusicActivity.this);
                dialog.setMessage("Please wait...");
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        public String doInBackground(String... strings) {
            HttpClient httpClient = new HttpClient();
            // Making a request to url and getting response
            String jsonStr = httpClient.fetch(ApiConstants.SONG_LIST_URL + String.valueOf(page));

            Log.e("Json", "Response from url: " + jsonStr);

            // A null response leaves status null, and that null is what onPostExecute receives.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    status = jsonObj.getString("status");
                    try {
                        // A response without "next" falls back to "0", the same value reloadSongs
                        // sets.
                        nextPage = jsonObj.getString("next");
                    } catch (Exception e) {
                        nextPage = "0";
                    }

                    // Only status "1" is parsed; any other status returns with `loaded` empty.
                    if (status.equals("1")) {
                        // Getting JSON Array node
                        JSONArray songList = jsonObj.getJSONArray("result");

                        // looping through all songs
                        for (int j = 0; j < songList.length(); j++) {
                            // A missing key in any entry throws JSONException and ends the loop,
                            // but songs already added to `loaded` are kept.
                            JSONObject c = songList.getJSONObject(j);
                            String lyricsId = c.getString("lyrics_id");
                            String title = c.getString("title");
                            String songName = c.getString("songName");
                            String songPath = c.getString("songPath");
                            String songLyrics = c.getString("songLyrics");
                            String create = c.getString("create_date");
                            String delay = c.getString("delay");

                            SongInfo song = new SongInfo();
                            song.setLyricsId(lyricsId);
                            song.setTitle(title);
                            song.setSongName(songName);
                            song.setSongPath(songPath);
                            song.setSongLyrics(songLyrics);
                            song.setCreateDate(create);
                            song.setDelay(delay);

                            loaded.add(song);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Json", "Json parsing error: " + e.getMessage());
                }

            } else {
                Log.e("Json", "Couldn't get json from server.");
            }

            return status;
        }

        @Override
        public void onPostExecute(String status) {
            super.onPostExecute(status);
            // Only the task that showed the dialog holds it; other tasks leave this field null.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // Appended unconditionally; `loaded` is empty unless status was "1".
            songs.addAll(loaded);
            try {
                // A null status throws here and is caught below, so the spinner is still stopped
                // at the end.
                if (status.equals("1")) {
                    // Because the adapter wraps the same `songs` list, later pages appended to it
                    // become visible through notifyDataSetChanged. For example, a first page of 10
                    // songs creates the adapter with 10 rows; a second page of 10 grows the list
                    // to 20 and only notifies.
                    if (adapter == null) {
                        if (firstLoad) {
                            firstLoad = false;
                        }
                        // An empty first page shows the no-data view and leaves adapter null, so
                        // the next fetch tries to create it again.
                        if (songs.size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new SongAdapter(MusicActivity.this, songs);
                            recyclerView.setAdapter(adapter);
                            noDataView.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Binds each SongInfo's title to a row and attaches a SongClickListener built from this
     * adapter and that song.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

        public Activity activity;
        public ArrayList<SongInfo> songs;
        public LayoutInflater inflater;

        public SongAdapter(Activity activity, ArrayList<SongInfo> songs) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.activity = activity;
            this.songs = songs;
        }


        @Override
        public void onBindViewHolder(SongViewHolder holder, final int position) {
            // Keeps each bound holder from being reused for another position.
            holder.setIsRecyclable(false);
            final SongInfo song = songs.get(position);
            holder.titleView.setText(song.getTitle());
            holder.itemFrame.setOnClickListener(new SongClickListener(this,song));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent supplies layout params, while attachToRoot is false because the
            // RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_audio, parent, false);

            return new SongViewHolder(v);
        }

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public RelativeLayout itemFrame;

            public SongViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.txtTitle);
                itemFrame = v.findViewById(R.id.mainFrame);
            }
        }
    }

    /**
     * Sets storagePath, fileName, lyrics and songTitle on the activity before opening or
     * downloading, and the DownloadCallback built here receives this activity.
     */
    public void playOrDownloadAudio(String audioUrl, final String songName, final String songLyrics) {
        // initialize files and directories
        this.storagePath = Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.appFolderName;
        storageDir = new File(storagePath);
        // mkdir creates one level only, so the app folder must exist before the Audio folder; an
        // already existing folder makes mkdir return false, which is ignored.
        storageDir.mkdir();
        audioDir = new File(storagePath + "/Audio");
        audioDir.mkdir();
        lyrics = songLyrics;
        songTitle = songName;

        // The last path segment is the local file name, e.g. "a/b/song.mp3" gives "song.mp3".
        fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);

        // play downloaded file or download and play
        File audio = new File(storagePath + "/Audio/" + fileName);
        // An already downloaded file goes straight to AudioTrimActivity with its full path and a
        // position extra of "0".
        if (audio.exists()) {
            String complete = storagePath + "/Audio/" + fileName;
            Intent intent = new Intent(getApplicationContext(), AudioTrimActivity.class);
            intent.putExtra("songpostion", "0");
            intent.putExtra("audiofilename", complete);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Unlike fileName, this keeps the leading slash, e.g. "a/b/song.mp3" gives
            // "/song.mp3", and it is passed as both title arguments of the request.
            String title = audioUrl.substring(audioUrl.lastIndexOf("/"));
            DownloadRequest request = new DownloadRequest(audioUrl, storagePath + "/Audio/", title, title, null);
            // The listener is attached to the request before start is called.
            DownloadManager.getInstance(this).setListener(request, new DownloadCallback(this));
            DownloadManager.getInstance(this).start(request);
        }
    }
}
