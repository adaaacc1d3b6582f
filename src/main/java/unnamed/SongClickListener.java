/*
 * Row click handler that passes the bound song's path, name and lyrics to playOrDownloadAudio; the
 * adapter's activity must be a MusicActivity.
 */
package unnamed;

import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MusicActivity;

public class SongClickListener implements View.OnClickListener {
  public final MusicActivity.SongAdapter adapter;
  public final SongInfo song;

  public SongClickListener(MusicActivity.SongAdapter adapter, SongInfo song) {
    this.adapter = adapter;
    this.song = song;
  }

  @Override
  public void onClick(View view) {
    ((MusicActivity) adapter.activity).playOrDownloadAudio(song.getSongPath(), song.getSongName(), song.getSongLyrics());
  }
}
