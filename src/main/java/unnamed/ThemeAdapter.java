/*
 * ArrayAdapter for the preview's theme list that inflates a fresh item_theme ImageView for each
 * row and picks its image by the item's type.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.ArrayList;

/**
 * Thumbnails of the preview's theme overlays: the built-in thumbnail for type 0, the downloaded
 * preview image for type 1.
 */
public class ThemeAdapter extends ArrayAdapter<ThemeItem> {
  public final MainActivity activity;

  public ThemeAdapter(MainActivity activity, ArrayList<ThemeItem> items) {
    super(activity, R.layout.item_theme, items);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView view = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_theme, parent, false);
    ThemeItem item = getItem(position);
    // Type 0 uses the bundled thumbnail resource; any other type is loaded from imagePath parsed
    // as a URI.
    if (item.type == 0)
      view.setImageResource(item.thumbRes);
    else
      view.setImageURI(Uri.parse(item.imagePath));
    return view;
  }
}
