/*
 * Builds the image-picking screen from three RecyclerViews that all read from the MyApplication
 * instance: albums in a horizontal row, the current album's images in a three-column grid, and the
 * selected images in a horizontal strip. No adapter keeps its own copy of the data. Each one
 * queries app on every bind and count, so after any change refresh() notifies all three and they
 * redraw from app's current state. Tapping an album sets app's current album, tapping a grid image
 * adds it to the selection, and tapping a strip image removes it by position. Done opens
 * ImageEditActivity with "KEY" set to "FromImageSelection".
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.MyApplication;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.ImageItem;

/**
 * Picks the movie's images: the albums of the gallery scan in a row, the current album's images in
 * a grid (a tap adds one), and the selection in a strip below (a tap removes one).
 */
public class ImageSelectionActivity extends AppCompatActivity {
    public MyApplication app;
    public RecyclerView albumList, imageList, selectedList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        // app is the shared state that all three adapters read; AlbumAdapter treats a null album
        // list as no albums.
        app = MyApplication.getInstance();
        albumList = findViewById(R.id.rvAlbums);
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumList.setAdapter(new AlbumAdapter());
        imageList = findViewById(R.id.rvImages);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        // One ImageAdapter class serves both image lists; the flag chooses the data source, the
        // row layout and what a tap does.
        imageList.setAdapter(new ImageAdapter(false));
        selectedList = findViewById(R.id.rvSelected);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(new ImageAdapter(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arrange screen may have replaced or reordered images meanwhile.
        refresh();
    }

    /**
     * All three lists are notified together, because a tap in one changes what the others show;
     * adding an image changes both the grid's count badge and the strip.
     */
    public void refresh() {
        albumList.getAdapter().notifyDataSetChanged();
        imageList.getAdapter().notifyDataSetChanged();
        selectedList.getAdapter().notifyDataSetChanged();
    }

    public void onClickDone(View view) {
        startActivity(new Intent(this, ImageEditActivity.class).putExtra("KEY", "FromImageSelection"));
    }

    class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The album row's root view is a TextView, which onBindViewHolder casts.
            return new RecyclerView.ViewHolder(LayoutInflater.from(ImageSelectionActivity.this).inflate(R.layout.item_edit_text, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final String albumId = app.albumIds.get(position);
            // The title is taken from the album's first image, so get(0) needs a non-empty list
            // for every id in albumIds; the row reads like "Camera (12)".
            ArrayList<ImageItem> images = app.getImagesInAlbum(albumId);
            ((TextView) holder.itemView).setText(images.get(0).albumName + " (" + images.size() + ")");
            // The current album gets the edit_selected colour and every other row is set
            // transparent, which also clears the colour left on a recycled row.
            holder.itemView.setBackgroundColor(albumId.equals(app.getCurrentAlbumId()) ? getResources().getColor(R.color.edit_selected) : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // albumId is captured at bind time, so the click selects the album this row
                    // showed when it was bound.
                    app.setCurrentAlbumId(albumId);
                    refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return app.albumIds == null ? 0 : app.albumIds.size();
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final boolean selection;

        ImageAdapter(boolean selection) {
            this.selection = selection;
        }

        public ArrayList<ImageItem> images() {
            // Looked up again on each call rather than cached, so counts and binds follow app's
            // state after refresh().
            return selection ? app.getSelectedImages() : app.getImagesInAlbum(app.getCurrentAlbumId());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageSelectionActivity.this).inflate(selection ? R.layout.item_edit_thumb : R.layout.item_edit_image, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageItem image = images().get(position);
            // In the strip the inflated root is itself the ImageView; in the grid the ImageView is
            // found by id inside the item layout.
            ImageView imageView = selection ? (ImageView) holder.itemView : (ImageView) holder.itemView.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage("file://" + image.imagePath, imageView);
            if (!selection) {
                TextView count = holder.itemView.findViewById(R.id.count);
                // The badge shows selectionCount and is hidden when that count is 0.
                count.setText(String.valueOf(image.selectionCount));
                count.setVisibility(image.selectionCount > 0 ? View.VISIBLE : View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selection) {
                        // The position is read at click time rather than captured at bind time; in
                        // the strip, adapter positions are the selection's indices.
                        app.removeSelectedImage(holder.getAdapterPosition());
                    } else {
                        // A grid tap looks the image up again in the current album at click time
                        // before adding it.
                        app.addSelectedImage(images().get(holder.getAdapterPosition()));
                    }
                    refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return images().size();
        }
    }
}
