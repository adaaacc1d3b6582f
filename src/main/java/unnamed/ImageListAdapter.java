/*
 * Binds the application's shared selectedImages list and numbers each thumbnail by its place in
 * the order; moveItem reorders that same list. A tap stores the image's position in
 * MyApplication.selectedIndex, passes it as the "position" extra and opens ImageEditingActivity
 * for result with request code 999.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.MyApplication;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditActivity;
import com.melsaro.metal.MusicMovieMakerEffective.activity.ImageEditingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The selected images in movie order; a tap opens the editor for that image (request 999).
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
  public final ImageEditActivity activity;

  public ImageListAdapter(ImageEditActivity activity) {
    this.activity = activity;
  }

  /**
   * The item is removed and then inserted at to. Moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
   */
  public void moveItem(int from, int to) {
    ImageItem item = ImageEditActivity.getApp(activity).selectedImages.remove(from);
    ImageEditActivity.getApp(activity).selectedImages.add(to, item);
    notifyItemMoved(from, to);
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_edit_image, parent, false));
  }

  @Override
  public void onBindViewHolder(final Holder holder, int position) {
    ImageLoader.getInstance().displayImage("file://" + ImageEditActivity.getApp(activity).selectedImages.get(position).imagePath, holder.image);
    // Labels are one-based, so the first image shows 1.
    holder.count.setText(String.valueOf(position + 1));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The position is read at tap time, so it reflects any moves made after binding.
        MyApplication.selectedIndex = holder.getAdapterPosition();
        Intent intent = new Intent(activity, ImageEditingActivity.class);
        intent.putExtra("position", MyApplication.selectedIndex);
        activity.startActivityForResult(intent, 999);
      }
    });
  }

  @Override
  public int getItemCount() {
    return ImageEditActivity.getApp(activity).selectedImages.size();
  }

  /**
   * Holds the thumbnail and number views of item_edit_image, so binding does not search the layout
   * each time.
   */
  public static class Holder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView count;

    public Holder(View view) {
      super(view);
      image = view.findViewById(R.id.image);
      count = view.findViewById(R.id.count);
    }
  }
}
