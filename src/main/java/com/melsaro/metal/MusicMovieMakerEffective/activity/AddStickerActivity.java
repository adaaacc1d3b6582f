/*
 * Shows a sticker picker: a horizontal row of five fixed categories above a three-column grid. The
 * grid holds bitmaps decoded from the asset folder named after the chosen category. Choosing a
 * category decodes that folder and swaps in a new grid adapter. Choosing a sticker stores it in
 * the static selectedSticker and finishes with RESULT_OK. A banner ad appears only when the
 * network is available, and onDestroy destroys it.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BackClickListener;
import unnamed.StickerAdapter;
import unnamed.StickerCategory;
import unnamed.BannerAdListener;
import unnamed.StickerMenuAdapter;
import unnamed.NetworkUtils;

public class AddStickerActivity extends Activity implements StickerAdapter.OnStickerSelectedListener, StickerMenuAdapter.OnCategorySelectedListener {
	/**
	 * Static so the caller can still read it after this activity has finished; it keeps the last
	 * pick until another one replaces it.
	 */
	public static Drawable selectedSticker;
	public ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();
	
	public RecyclerView stickerRecycler;
	public RecyclerView categoryRecycler;
	public StickerMenuAdapter categoryAdapter;
	public StickerAdapter stickerAdapter;
	public AdView adView;

	@Override
	public void onStickerSelected(int position) {
		returnSticker(position);
	}

	@Override
	public void onCategorySelected(int position) {
		selectCategory(position);
	}

	/**
	 * The index is a grid position. The grid adapter was built from stickerBitmaps, so positions
	 * line up one to one.
	 */
	public final void returnSticker(int index) {
		Bitmap bitmap = this.stickerBitmaps.get(index);
		selectedSticker = new BitmapDrawable(getResources(), bitmap);
		// The caller reads selectedSticker after seeing RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * getCategories builds the same ordered list on every call, so index matches the category
	 * row's positions.
	 */
	public final void selectCategory(int index) {
		String category = getCategories().get(index).getName();
		// Clearing empties the list that the current adapter holds before the new list and new
		// adapter replace it.
		stickerBitmaps.clear();
		stickerBitmaps = loadStickers(this,category);
		stickerAdapter = new StickerAdapter(this, stickerBitmaps);
		stickerRecycler.setAdapter(stickerAdapter);
		categoryAdapter.setSelected(index);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sticker);
		initBannerAd();
		categoryRecycler = (RecyclerView) findViewById(R.id.recyclerViewStickerMenu);
		// Categories scroll in a single row.
		categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		categoryAdapter = new StickerMenuAdapter(this, getCategories());
		categoryRecycler.setAdapter(categoryAdapter);
		stickerRecycler = (RecyclerView) findViewById(R.id.recyclerViewSticker);
		stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		stickerBitmaps.clear();
		// The first category, "emoji", fills the grid when the screen opens.
		stickerBitmaps = loadStickers(this,getCategories().get(0).getName());
		stickerAdapter = new StickerAdapter(this, stickerBitmaps);
		stickerRecycler.setAdapter(stickerAdapter);
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
	}
	
	@Override
	public void onDestroy() {
		if (this.adView != null) {
			this.adView.destroy();
		}
		super.onDestroy();
	}
	/**
	 * Lists the asset folder and decodes each file in listing order. Any exception ends the loop
	 * and returns what was decoded so far. A missing or empty folder gives an empty list.
	 */
	public ArrayList<Bitmap> loadStickers(Activity activity, String dir) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		try {
            String[] files = activity.getAssets().list(dir);

            for (int i = 0; i < files.length; i++) {
                try (InputStream input = activity.getAssets().open(dir + File.separator + files[i])) {
                    bitmaps.add(BitmapFactory.decodeStream(input));
                }
            }
        } catch (Exception e) {

        }
		return bitmaps ;
	}

	/**
	 * Each name must match an asset folder name for loadStickers; the drawable is the category's
	 * icon.
	 */
	public ArrayList<StickerCategory> getCategories() {
		ArrayList<StickerCategory> categories = new ArrayList<>();
		categories.add(new StickerCategory("emoji", R.drawable.s_1));
		categories.add(new StickerCategory("animal", R.drawable.s_2));
		categories.add(new StickerCategory("bubble", R.drawable.s_3));
		categories.add(new StickerCategory("heart", R.drawable.s_4));
		categories.add(new StickerCategory("glass", R.drawable.s_5));

		return categories;
	}
	/**
	 * Without a network the banner area is hidden and adView stays null, which onDestroy checks.
	 */
	public final void initBannerAd() {
        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.bannerLayout);
        if (NetworkUtils.isNetworkAvailable(this)) {
            bannerLayout.setVisibility(View.VISIBLE);
            adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.setAdListener(new BannerAdListener(this));
            adView.loadAd();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
