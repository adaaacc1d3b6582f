/*
 * Holds process-wide state for choosing photos. At startup it sets up the image loader, publishes
 * the instance, and scans device images into albums keyed by bucket id, but only if the permission
 * checker reports no permission is needed. albumIds keeps buckets in first-seen order and albumMap
 * holds each bucket's images. The selected-image list is shared by every screen, and each add or
 * remove also adjusts that image's selectionCount. getInstance returns null until onCreate has
 * run.
 */
package com.melsaro.metal.MusicMovieMakerEffective;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.ImageItem;
import unnamed.StoragePermissionChecker;

public class MyApplication extends Application {
	public static int selectedIndex = -1;
	public boolean scanned = false;
	public int selectionLimit = Integer.MAX_VALUE;
	public static MyApplication instance;
	public ArrayList<String> selectedAlbumIds = new ArrayList<>();
	public HashMap<String, ArrayList<ImageItem>> albumMap;
	public ArrayList<String> albumIds;
	public String currentAlbumId = "";
	public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
	public static boolean needsReload = false;
	public static int targetWidth = 480;
	public static int targetHeight = 720;

	/**
	 * Uses three loading threads and disk caching by default. The memory cache is weak-reference
	 * based and capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order loads the most recently
	 * requested image first. onCreate calls this before anything can use ImageLoader.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3);
		config.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true).build());
		config.memoryCache(new WeakMemoryCache());
		config.memoryCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	public static MyApplication getInstance() {
		return instance;
	}


	public void setCurrentAlbumId(String id) {
		this.currentAlbumId = id;
	}

	/**
	 * Replaces both collections, so a rescan drops all earlier results. Rows come sorted by bucket
	 * name, descending. Example: rows A/x.jpg, A/y.gif, B/z.png give albumIds [A, B] and albumMap
	 * A->[x.jpg], B->[z.png]. If the query finds no rows, both collections stay empty.
	 */
	public void scanImages() {
		this.albumIds = new ArrayList<>();
		this.albumMap = new HashMap<>();
		String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN};
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "bucket_display_name DESC");
		if (cursor.moveToFirst()) {
			int albumNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int albumIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			// The current album is the first row's bucket, even when that row is a GIF that is
			// skipped below.
			setCurrentAlbumId(cursor.getString(albumIdColumn));
			do {
				ImageItem image = new ImageItem();
				image.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				// GIF files are left out of every album.
				if (!image.imagePath.endsWith(".gif")) {
					String albumName = cursor.getString(albumNameColumn);
					String albumId = cursor.getString(albumIdColumn);
					if (!this.albumIds.contains(albumId)) {
						this.albumIds.add(albumId);
					}
					ArrayList<ImageItem> albumImages = this.albumMap.get(albumId);
					if (albumImages == null) {
						albumImages = new ArrayList<>();
					}
					image.albumName = albumName;
					albumImages.add(image);
					// A new list is not yet in the map, so it must be put; for an existing list
					// this just stores the same reference again.
					this.albumMap.put(albumId, albumImages);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	public String getCurrentAlbumId() {
		return this.currentAlbumId;
	}

	public ArrayList<ImageItem> getSelectedImages() {
		return this.selectedImages;
	}

	/**
	 * When permission is still needed, albumIds and albumMap stay null until a later scanImages
	 * call, for example the one in HomeActivity.showNextScreen.
	 */
	public final void loadImagesIfNeeded() {
		if (!new StoragePermissionChecker(this).needsPermission()) {
			scanImages();
		}
	}

	@Override
	@TargetApi(9) public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		// Assigned before the scan and after the image loader is ready.
		instance = this;
		loadImagesIfNeeded();
	}

	public HashMap<String, ArrayList<ImageItem>> getAlbumMap() {
		return this.albumMap;
	}

	/**
	 * Unknown ids give a fresh empty list, but getAlbumMap must already be non-null, which means a
	 * scan has run.
	 */
	public ArrayList<ImageItem> getImagesInAlbum(String albumId) {
		ArrayList<ImageItem> images = getAlbumMap().get(albumId);
		return images == null ? new ArrayList<>() : images;
	}

	/**
	 * Positions at or past the end are ignored. The count goes down so selectionCount still
	 * matches how many times the image appears in the selection.
	 */
	public void removeSelectedImage(int position) {
		if (position < this.selectedImages.size()) {
			ImageItem image = this.selectedImages.remove(position);
			image.selectionCount--;
		}
	}

	/**
	 * Empties the album and selection state and then rebuilds the albums with a fresh scan.
	 */
	public void clearAll() {
		this.selectedAlbumIds.clear();
		this.albumMap = null;
		getSelectedImages().clear();
		scanImages();
	}

	/**
	 * Nothing stops the same image being added twice; selectionCount counts each occurrence.
	 */
	public void addSelectedImage(ImageItem image) {
		getSelectedImages().add(image);
		image.selectionCount++;
	}
}
