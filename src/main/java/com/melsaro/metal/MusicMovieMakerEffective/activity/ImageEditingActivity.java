/*
 * Edits one selected image, chosen by the "position" extra, with color filters, an overlay,
 * horizontal flips, picture stickers and text stickers, all stacked inside a StickerView. Filters
 * always start from originalBitmap, and flips change both bitmaps, so the shown image and its
 * filter source stay in step. Picture and text stickers come back through onActivityResult with
 * request codes 5 and 6, read from static fields on other classes. SaveImageTask draws the whole
 * StickerView into a bitmap and writes it as a JPEG under tempDir. It then finishes with RESULT_OK
 * and an "ImgPath" extra only when the write succeeded.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melsaro.metal.MusicMovieMakerEffective.MyApplication;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.AssetRegistry;
import unnamed.BitmapFilterEditor;
import unnamed.DrawableSticker;
import unnamed.FilterAdapter;
import unnamed.OverlayAdapter;
import unnamed.SaveClickListener;
import unnamed.CancelClickListener;
import unnamed.BannerAdListener;
import unnamed.StickerListener;
import unnamed.NetworkUtils;

public class ImageEditingActivity extends AppCompatActivity implements FilterAdapter.FilterListener, OverlayAdapter.OverlayListener {

    /**
     * Worked out once, when the class loads, from the external storage root and the app folder
     * name, and tempDir holds every saved edit.
     */
    public static String folderName = AppConfig.appFolderName;
    public static File storageDir = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), folderName);
    public static final File tempDir = new File(storageDir, "temp_image");

    public ImageView imageView, overlayView;
    public RecyclerView filterList, overlayList;
    /**
     * originalBitmap is the unfiltered source for every filter, and filteredBitmap is what
     * imageView shows. Both start as the same decoded bitmap.
     */
    public Bitmap originalBitmap, filteredBitmap;
    public int position;
    public MyApplication app;
    public FilterAdapter filterAdapter;
    public OverlayAdapter overlayAdapter;
    public StickerView stickerView;
    public String savedPath;
    public AdView bannerAd;

    public static Bitmap captureView(ImageEditingActivity activity, View view) {
        return activity.captureView(view);
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap, which takes 4 bytes
     * per pixel, so 1080×1080 is about 4.7 MB. A view with zero width or height makes createBitmap
     * throw.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public  void onClickText(View view) {
        // Request code 6 is matched in onActivityResult, which adds
        // AppConfig.pendingStickerBuilder.
        startActivityForResult(new Intent(getApplicationContext(),TextActivity.class),6);
    }

    @Override
    public void onFilterSelected(int position) {
        // Filtering from originalBitmap means choosing filter A and then B shows B alone, not A
        // and B together.
        BitmapFilterEditor bitmapFilterEditor = new BitmapFilterEditor(this);
        bitmapFilterEditor.setSourceBitmap(originalBitmap);
        // position indexes the same filter list the adapter was built from in onCreate.
        bitmapFilterEditor.setFilter(AssetRegistry.getFilters(this).get(position).getFilter());
        filteredBitmap = bitmapFilterEditor.apply();
        imageView.setImageBitmap(filteredBitmap);
    }

    @Override
    public void onOverlaySelected(int position) {
        // Overlay position 0 means no overlay, and any other position indexes the overlay list the
        // adapter shows.
        if (position == 0) {
            overlayView.setVisibility(View.INVISIBLE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setImageResource(AssetRegistry.getOverlays().get(position));
        }
    }

    public final void loadBannerAd() {
        LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
        if (NetworkUtils.isNetworkAvailable(this)) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
            LinearLayout layout = (LinearLayout) findViewById(R.id.banner_container);
            layout.addView(bannerAd);
            bannerAd.setAdListener(new BannerAdListener(this));
            bannerAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, and a null sticker from either source is skipped rather
        // than added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    if (AddStickerActivity.selectedSticker != null) {
                        stickerView.addSticker(new DrawableSticker(AddStickerActivity.selectedSticker));
                    }
                    break;
                case 6:
                    if(AppConfig.pendingStickerBuilder!=null) {
                        stickerView.addSticker(AppConfig.pendingStickerBuilder);
                    }
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes whichever option list is open and leaves the screen only when neither
        // is showing.
        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
        } else if (overlayList.getVisibility() == View.VISIBLE) {
            overlayList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggles between the two lists so that at most one of them is visible after a tap.
     */
    public void onClickFilter(View v) {
        if (filterList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.GONE);
            overlayList.setVisibility(View.VISIBLE);
        } else {
            filterList.setVisibility(View.VISIBLE);
            overlayList.setVisibility(View.GONE);
        }
    }

    public void onClickFlip(View v) {
        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors left to right. Both bitmaps are flipped so that a later filter,
        // taken from originalBitmap, keeps the flipped orientation.
        matrix.preScale(-1.0f, 1.0f);
        filteredBitmap = Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), matrix, true);
        originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(filteredBitmap);
    }

    /**
     * Does the same as onClickFilter from the overlay side: tapping while overlays show switches
     * to filters.
     */
    public void onClickOverlay(View v) {
        if (overlayList.getVisibility() == View.VISIBLE) {
            filterList.setVisibility(View.VISIBLE);
            overlayList.setVisibility(View.GONE);
        } else {
            filterList.setVisibility(View.GONE);
            overlayList.setVisibility(View.VISIBLE);
        }
    }

    public void onClickSticker(View v) {
        startActivityForResult(new Intent(this, AddStickerActivity.class), 5);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        loadBannerAd();
        imageView = (ImageView) findViewById(R.id.imageView);
        overlayView = (ImageView) findViewById(R.id.imageViewOverlay);
        overlayView.setAlpha(50);

        app = MyApplication.getInstance();
        // Needs intent extras carrying "position", a valid index into app.selectedImages.
        position = getIntent().getExtras().getInt("position");

        // BitmapFactory.decodeFile returns null for a file it cannot read or decode.
        filteredBitmap = BitmapFactory.decodeFile(app.selectedImages.get(position).imagePath);
        // Both fields point to one bitmap until a filter or flip creates new ones.
        originalBitmap = filteredBitmap;
        imageView.setImageBitmap(originalBitmap);

        filterList = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(this, AssetRegistry.getFilters(this));
        filterList.setAdapter(filterAdapter);

        overlayList = (RecyclerView) findViewById(R.id.recyclerViewOverlay);
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayAdapter = new OverlayAdapter(this, AssetRegistry.getOverlays());
        overlayList.setAdapter(overlayAdapter);

        //Set up the stickerView and its listener
        stickerView = (StickerView) findViewById(R.id.stickerView);
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerListener(new StickerListener(this));

        //Save and cancel action clicks
        findViewById(R.id.buttonCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.buttonDone).setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable progress dialog, writes the capture off the UI thread, then closes
     * the dialog and finishes with the outcome.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditingActivity.this);
            progressDialog.setMessage("Saving image");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            //Lock the stickerView while saving
            stickerView.setLocked(true);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The capture takes in every sticker, the overlay and the filtered image exactly as
            // they are stacked in the StickerView.
            Bitmap result = captureView(stickerView);

            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            // The name is built from the current time down to the second, with a .jpeg extension.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
            File file = new File(tempDir, fileName);
            // Set before writing; a failed write clears it, so no path to a missing file is returned.
            savedPath = tempDir + "/" + fileName;

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG quality setting.
                result.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();

                // Asks the media scanner to index the new file so gallery apps can find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedPath))));
            } catch (Exception e) {
                e.printStackTrace();
                savedPath = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The component only fills in the intent; setResult hands the intent to whichever
            // activity started this one, which reads "ImgPath".
            Intent intent = new Intent(getApplicationContext(), ImageEditActivity.class);
            intent.putExtra("ImgPath", savedPath);
            // Without a saved file the caller sees RESULT_CANCELED and keeps the user's image.
            if (savedPath != null) setResult(RESULT_OK, intent);
            // Finishes in every case, including after a failed save.
            finish();
        }
    }
}
