/*
 * Adapter for one category's sticker bitmaps: each row is the item_edit_thumb view used as an
 * ImageView, and a tap passes its position to the activity, which must implement
 * OnStickerSelectedListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;

/**
 * The stickers of one category; a tap reports the sticker's position to the activity.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface OnStickerSelectedListener {
    void onStickerSelected(int position);
  }

  public final Activity activity;
  /**
   * Bitmaps in display order; the position sent to the listener indexes into this list.
   */
  public final ArrayList<Bitmap> stickers;

  public StickerAdapter(Activity activity, ArrayList<Bitmap> stickers) {
    this.activity = activity;
    this.stickers = stickers;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_thumb, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ((ImageView) holder.itemView).setImageBitmap(stickers.get(position));
    // The position comes from the holder at click time and may be -1 while the adapter is
    // updating.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((OnStickerSelectedListener) activity).onStickerSelected(holder.getAdapterPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return stickers.size();
  }
}
