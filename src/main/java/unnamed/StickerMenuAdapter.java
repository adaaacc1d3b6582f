/*
 * Adapter for the sticker category strip: each row shows a category icon, the row at selected gets
 * the highlight colour, and a tap only reports the position to the activity, which must implement
 * OnCategorySelectedListener and call setSelected to move the highlight.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;

/**
 * The sticker category icons, with the chosen one highlighted.
 */
public class StickerMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface OnCategorySelectedListener {
    void onCategorySelected(int position);
  }

  public final Activity activity;
  public final ArrayList<StickerCategory> categories;
  /**
   * Starts at 0, so the first category is highlighted before any tap.
   */
  public int selected = 0;

  public StickerMenuAdapter(Activity activity, ArrayList<StickerCategory> categories) {
    this.activity = activity;
    this.categories = categories;
  }

  public void setSelected(int selected) {
    this.selected = selected;
    // Rebinds every row, since both the old and the new highlighted rows must be redrawn.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_thumb, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ((ImageView) holder.itemView).setImageResource(categories.get(position).iconRes);
    // The background is set in both cases because recycled rows may still carry the highlight.
    holder.itemView.setBackgroundColor(position == selected ? activity.getResources().getColor(R.color.edit_selected) : Color.TRANSPARENT);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((OnCategorySelectedListener) activity).onCategorySelected(holder.getAdapterPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }
}
