/*
 * Shows the user's selected images in a two-column grid where they can be reordered by dragging,
 * and sends the user on when editing ends. Shared state lives in the MyApplication instance:
 * selectedImages, the scanned flag, selectionLimit and the static needsReload and selectedIndex.
 * onCreate must call initViews before initList, because setupRecyclerView uses the recyclerView
 * field that initViews fills. When editing ends, a screen opened from preview returns RESULT_OK.
 * Any other screen opens MainActivity, either at once or, if an interstitial is loaded, after a
 * non-cancelable ad dialog and a 2000 ms delay. An edited image coming back replaces the entry at
 * MyApplication.selectedIndex and rebuilds the grid.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.melsaro.metal.MusicMovieMakerEffective.MyApplication;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.util.EmptyRecyclerView;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BackClickListener;
import unnamed.BannerAdListener;
import unnamed.DoneClickListener;
import unnamed.ImageItem;
import unnamed.ImageListAdapter;
import unnamed.InterstitialAdListener;
import unnamed.NetworkUtils;
import unnamed.ShowMainRunnable;

public class ImageEditActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this instance: it is set only by a "FromImageSelection" KEY extra and
     * cleared only in onBackPressed.
     */
    public static boolean fromImageSelection = false;
    public MyApplication app;
    /**
     * Set in onCreate from whether the "extra_from_preview" extra is present, and decides whether
     * finishEditing returns a result or leaves for MainActivity.
     */
    public boolean fromPreview = false;
    public EmptyRecyclerView recyclerView;
    /**
     * Built with the activity, but its callbacks read adapter and app, which exist only after
     * onCreate has run.
     */
    public ItemTouchHelper.Callback touchCallback = new ReorderCallback();
    public ImageListAdapter adapter;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    public AdView bannerAd;

    /**
     * These static accessors expose private-use state and actions to code that holds only an
     * activity reference.
     */
    public static ImageListAdapter getAdapter(ImageEditActivity activity) {
        return activity.adapter;
    }

    public static MyApplication getApp(ImageEditActivity activity) {
        return activity.app;
    }

    public static void finishEditing(ImageEditActivity activity) {
        activity.finishEditing();
    }

    public static InterstitialAd getInterstitialAd(ImageEditActivity activity) {
        return activity.interstitialAd;
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.rvVideoAlbum);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.done).setOnClickListener(new DoneClickListener(this));

    }

    /**
     * Clears the scanned flag that onCreate set to true.
     */
    public final void finishEditing() {
        app.scanned = false;
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            showInterstitialOrMain();
        }
    }

    public final void initList() {
        setupRecyclerView();
        new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);

        // A KEY with any other value leaves fromImageSelection as it was, which may be true from
        // an earlier instance.
        if (getIntent().hasExtra("KEY")) {
            if (getIntent().getExtras().getString("KEY").equals("FromImageSelection")) {
                fromImageSelection = true;
                return;
            }
            return;
        }
    }

    public final void onSetupComplete() {

    }

    public final void loadBannerAd() {
        LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
        // With no network the banner area is hidden and bannerAd stays null, which onDestroy
        // checks before destroying it.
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

    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    public void showInterstitialOrMain() {
        // A missing or unloaded ad opens MainActivity at once, and this activity is not finished
        // here.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            startActivity(new Intent(
                    getApplicationContext(),
                    MainActivity.class));
            return;
        }

        showAdDialog();
        // The runnable runs on the handler of the calling thread 2000 ms after the dialog appears.
        new Handler().postDelayed(new ShowMainRunnable(this), 2000);
    }

    public void showAdDialog() {
        AlertDialog.Builder adDialogBuilder = new AlertDialog.Builder(this);
        View adDialogView = this.getLayoutInflater().inflate(R.layout.dialog_ad, null);
        adDialogBuilder.setView(adDialogView);
        // Not cancelable, so only code holding adDialog can close it.
        adDialogBuilder.setCancelable(false);
        GifView gifView = (GifView) adDialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = adDialogBuilder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }

    public final void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);


        // Each call creates a new adapter, and the drag callback picks it up because it reads the
        // adapter field at call time.
        adapter = new ImageListAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(findViewById(R.id.list_empty));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 999 with RESULT_OK is handled, so a cancelled edit leaves the list as it
        // was.
        if (requestCode != 999 || resultCode != RESULT_OK) {
            return;
        }

        //Remove image at the index, add new edited image to the same position
        app.selectedImages.remove(MyApplication.selectedIndex);
        ImageItem imageItem = new ImageItem();
        imageItem.setPath(data.getExtras().getString("ImgPath"));
        // Removing and then inserting at the same index keeps the list size. For example, index 2
        // of 5 items gives 4 items, then 5 again, with the new path at 2.
        app.selectedImages.add(MyApplication.selectedIndex, imageItem);
        setupRecyclerView();
    }

    @Override
    public void onBackPressed() {
        fromImageSelection = false;
        // From preview, finishEditing sets RESULT_OK and finishes before the default back handling
        // runs.
        if (fromPreview) {
            finishEditing();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_album);
        fromPreview = getIntent().hasExtra("extra_from_preview");

        app = MyApplication.getInstance();
        app.scanned = true;
        loadBannerAd();
        loadInterstitialAd();
        initViews();
        initList();
        onSetupComplete();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Allows dragging in all four directions and no swiping, so onSwiped is never triggered.
     */
    class ReorderCallback extends ItemTouchHelper.Callback {
        public ReorderCallback() {
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Accepting every target lets ItemTouchHelper call onMoved for each position the
            // dragged item passes.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Rebinds every cell once the drag ends, so the shown positions match the reordered
            // data.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            // Lowers selectionLimit to the smallest position touched. For example, a limit of 5
            // and a move from 3 to 1 gives 1.
            app.selectionLimit = Math.min(app.selectionLimit, Math.min(fromPos, toPos));
            MyApplication.needsReload = true;
        }
    }
}
