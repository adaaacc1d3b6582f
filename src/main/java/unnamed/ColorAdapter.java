/*
 * Paints each colour of a ColorSource as a thumbnail's background and passes the tapped colour
 * value itself to the hosting activity. The host must implement ColorSelectListener.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsaro.metal.MusicMovieMakerEffective.R;

/**
 * Colour swatches; a tap reports the colour itself (not its position) to the activity.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface ColorSelectListener {
    void onColorSelected(int color);
  }

  public final Activity activity;
  public final ColorSource source;

  public ColorAdapter(Activity activity, ColorSource source) {
    this.activity = activity;
    this.source = source;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_thumb, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The position indexes the array directly; getItemCount returns the same array length, so
    // every position bound is in range.
    holder.itemView.setBackgroundColor(source.colors[position]);
    // The colour is looked up by the holder's adapter position at tap time, not by the position it
    // was bound with.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((ColorSelectListener) activity).onColorSelected(source.colors[holder.getAdapterPosition()]);
      }
    });
  }

  @Override
  public int getItemCount() {
    return source.colors.length;
  }
}
