package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

import java.util.ArrayList;

/**
 * Titles of the slideshow's image animations.
 */
public class AnimationAdapter extends BaseAdapter {
  public final MainActivity activity;
  public final ArrayList<TitleAnimation> items;

  public AnimationAdapter(MainActivity activity, ArrayList<TitleAnimation> items) {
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
    TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.item_animation, parent, false);
    view.setText(items.get(position).getTitle());
    return view;
  }
}
