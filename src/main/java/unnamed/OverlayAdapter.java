/*
 * Adapter for a horizontal row of overlay drawables: each row is the item_edit_thumb view used
 * directly as an ImageView, and a tap hands the row's position to the hosting activity.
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
 * The overlay drawables in a row; a tap reports the overlay's position to the activity.
 */
public class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface OverlayListener {
    void onOverlaySelected(int position);
  }

  public final Activity activity;
  /**
   * Drawable resource ids in display order; positions sent to the listener index into this list.
   */
  public final ArrayList<Integer> overlays;

  public OverlayAdapter(Activity activity, ArrayList<Integer> overlays) {
    this.activity = activity;
    this.overlays = overlays;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The inflated root must itself be an ImageView; the holder is an anonymous subclass because
    // RecyclerView.ViewHolder is abstract.
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_thumb, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ((ImageView) holder.itemView).setImageResource(overlays.get(position));
    // The position is read at click time, so it follows moved rows and can be -1 during updates;
    // the activity must implement OverlayListener or the cast throws.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((OverlayListener) activity).onOverlaySelected(holder.getAdapterPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return overlays.size();
  }
}
