/*
 * Listener with two roles picked by constructor: the activity-only one serves item clicks in
 * MainActivity's list, the adapter-and-item one serves a click on a theme store cell. Each
 * constructor sets the other role's fields to null, so a listener must only get events for the
 * role it was built for.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;

import java.io.File;

/**
 * A tap on a theme: in the preview's list it plays that overlay; in the theme store's grid it
 * downloads the theme unless its folder is already there.
 */
public class ThemeItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
  public final MainActivity activity;
  public final ThemeActivity.ThemeAdapter adapter;
  public final ThemeItem item;

  public ThemeItemClickListener(MainActivity activity) {
    this.activity = activity;
    this.adapter = null;
    this.item = null;
  }

  public ThemeItemClickListener(ThemeActivity.ThemeAdapter adapter, ThemeItem item) {
    this.activity = null;
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped position becomes the current theme before the frame is redrawn.
    activity.currentIndex = position;
    MainActivity.refreshFrame(activity);
  }

  @Override
  public void onClick(View view) {
    ThemeActivity themeActivity = (ThemeActivity) adapter.activity;
    // The folder id is stored even when the folder exists and no search starts.
    themeActivity.themeSuffix = item.getFolderId();
    // With folder id 12 this is external storage, then appFolderName, then Theme, then Theme12.
    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appFolderName + File.separator + "Theme"
        + File.separator + "Theme" + item.getFolderId());
    if (!folder.exists())
      themeActivity.new ThemeSearchTask().execute();
  }
}
