package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.ArrayList;

/**
 * Thumbnails of the preview's theme overlays: the built-in thumbnail for type 0, the downloaded
 * preview image for type 1.
 */
public class ThemeAdapter extends BaseAdapter {
  public final MainActivity activity;
  public final ArrayList<ThemeItem> items;

  public ThemeAdapter(MainActivity activity, ArrayList<ThemeItem> items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView view = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_theme, parent, false);
    ThemeItem item = items.get(position);
    if (item.type == 0)
      view.setImageResource(item.thumbRes);
    else
      view.setImageURI(Uri.parse(item.imagePath));
    return view;
  }
}
