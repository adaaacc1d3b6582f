/*
 * Shows each background resource id in the given list as a thumbnail and reports a tapped item's
 * position to the hosting activity. The host must implement BackgroundSelectListener. The adapter
 * keeps a reference to the caller's list rather than a copy, so any change to it needs a notify
 * call before it shows.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;

/**
 * The text-sticker backgrounds; a tap reports the background's position to the activity.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface BackgroundSelectListener {
    void onBackgroundSelected(int position);
  }

  public final Activity activity;
  public final ArrayList<Integer> backgrounds;

  public BackgroundAdapter(Activity activity, ArrayList<Integer> backgrounds) {
    this.activity = activity;
    this.backgrounds = backgrounds;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; binding casts the
    // item_edit_thumb root to ImageView, so that layout's root must be an ImageView.
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_thumb, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ((ImageView) holder.itemView).setImageResource(backgrounds.get(position));
    // The position is read from the holder at tap time, so a holder that has moved since binding
    // reports its current slot. The cast throws ClassCastException if the host activity lacks the
    // interface.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((BackgroundSelectListener) activity).onBackgroundSelected(holder.getAdapterPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return backgrounds.size();
  }
}
