/*
 * Lists TitleAnimation entries for MainActivity and shows each item's title in the item_animation
 * row, which has to be a TextView because the base view is cast to one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.ArrayList;

/**
 * Titles of the slideshow's image animations.
 */
public class AnimationAdapter extends ArrayAdapter<TitleAnimation> {
  public AnimationAdapter(MainActivity activity, ArrayList<TitleAnimation> items) {
    super(activity, R.layout.item_animation, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) super.getView(position, convertView, parent);
    // The base class fills the row from toString; this replaces that text with the title.
    view.setText(getItem(position).getTitle());
    return view;
  }
}
