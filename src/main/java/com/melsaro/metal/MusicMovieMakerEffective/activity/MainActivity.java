/*
 * Runs the slideshow editor screen. It loads the picked images and theme overlays, previews them
 * through an overlay animator, and turns a screen capture into a saved video or GIF. onCreate
 * builds the theme list from built-in resource arrays plus any folders under the app's Theme
 * directory, then starts a slideshow chain on a Handler. Recording goes through startRecording,
 * then onActivityResult, which hides the editing controls and posts ActivityResultRunnable one
 * second later. VideoCreationTask runs an ffmpeg process that crops the capture and adds audio
 * into outputVideoPath, and GifCreationTask converts that file into a GIF before opening
 * SaveActivity. Many public fields and static accessors are shared with the separate listener and
 * runnable classes.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.melsaro.metal.MusicMovieMakerEffective.MyApplication;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.melsaro.metal.MusicMovieMakerEffective.util.HorizontalListView;
import com.melsaro.metal.MusicMovieMakerEffective.util.PlayAudio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lal.adhish.gifprogressbar.GifView;

import unnamed.DurationListener;
import unnamed.MediaHelper;
import unnamed.CountDownTask;
import unnamed.LengthDialogListener;
import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;
import unnamed.AppConfig;
import unnamed.LayoutListener;
import unnamed.ThemeItemClickListener;
import unnamed.AnimationItemClickListener;
import unnamed.TouchListener;
import unnamed.SeekBarListener;
import unnamed.ImageAnimator;
import unnamed.ActivityResultRunnable;
import unnamed.NetworkUtils;
import unnamed.ScreenRecorder;
import unnamed.ShowThemeRunnable;
import unnamed.ImageItem;
import unnamed.SaveDurationListener;
import unnamed.ThemeItem;
import unnamed.AnimationAdapter;
import unnamed.ThemeAdapter;
import unnamed.TitleAnimation;
import unnamed.SlideshowRunnable;
import unnamed.VideoOptionListener;
import unnamed.GifOptionListener;

public class MainActivity extends AppCompatActivity {
    /**
     * imageIndex is a position in selectedImages. onCreate sets it to 0 to show the first image,
     * and selectLastImage then moves it to the last index.
     */
    public int imageIndex = 0, animationDuration = 4000;
    /**
     * scrollPosition is reset to 0 each time selectLastImage starts a new slideshow chain.
     */
    public int scrollPosition = 0, threshold = 3;
    public boolean isSaving = false;
    /**
     * Created in onCreate with theme 0. showCurrentFrame re-targets it with
     * themeItems.get(currentIndex) and speed before each start.
     */
    public ImageAnimator animator = null;
    public ArrayList<TitleAnimation> animationItems = new ArrayList<TitleAnimation>();
    public ArrayList<TitleAnimation> effectItems = new ArrayList<TitleAnimation>();
    public ArrayList<TitleAnimation> transitionItems = new ArrayList<TitleAnimation>();
    public AnimationAdapter animationAdapter;
    public ThemeAdapter themeAdapter;
    public ArrayList<ImageItem> selectedImages;
    /**
     * Holds the nine built-in entries from populateThemeItems first, then one entry per Theme
     * subfolder. The built-in positions therefore stay the same whenever reloadThemes rebuilds the
     * list.
     */
    public ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
    public HorizontalListView effectListView, animationListView;
    public LinearLayout effectLayout;

    /**
     * doInBackground adds the status bar height to cropTop in place, and the result becomes the y
     * offset of the ffmpeg crop.
     */
    public int cropTop;
    /**
     * Recomputed in doInBackground as screenWidth minus the navigation bar height, and used as
     * both the width and the height of the crop.
     */
    public int cropSize;
    public RelativeLayout mainLayout, centerLayout, bottomLayout, headerLayout, animLayout, ratioLayout;
    public ImageView userImageView, animImageView;

    /**
     * Read and changed by the other classes through getFrameIndex, incrementFrameIndex and
     * setFrameIndex.
     */
    public int frameIndex = 0;
    /**
     * Set in onCreate to the display width, which is also the side length of the square
     * ratioLayout.
     */
    public int screenWidth;
    public boolean audioOn = true;
    public SeekBar seekBar;
    /**
     * Flipped by onPause, and read or set from outside through getPaused and setPaused.
     */
    public boolean isPaused = false;
    /**
     * Replaced by selectLastImage. startRecording clears its pending posts before that
     * replacement.
     */
    public Handler handler;
    public MediaHelper mediaHelper;
    public Techniques animationTechnique = Techniques.DropOut;
    /**
     * inputVideoPath is not assigned in this class. VideoCreationTask uses it as the ffmpeg input
     * and deletes that file afterwards. outputVideoPath is set in VideoCreationTask.onPreExecute
     * and is later the input of GifCreationTask. audioPath points at temp.mp3 in appDirectory.
     */
    public String inputVideoPath, outputVideoPath, audioPath;
    public MyApplication myApplication;
    public ScreenRecorder screenRecorder;
    public MediaProjectionManager projectionManager;
    /**
     * Total countdown length in milliseconds, passed to CountDownTask together with a 1000 ms
     * tick.
     */
    public long countDownTime;
    public TextView countDownText;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    /**
     * Set to a new value in [0, 1) from Math.random on every save click, before the duration
     * dialog opens.
     */
    public static float randomSeed;
    /**
     * Created with mkdirs in onCreate if it is missing. audioPath and the default.mp3 fallback
     * both live inside it.
     */
    public static File appDirectory;
    public static String appPath;

    /**
     * With a network, this shows bannerLayout, adds a 50 dp banner to banner_container, attaches
     * BannerAdListener and loads it. Without a network, the layout is set to GONE, so it takes no
     * space at all.
     */
    public final void setupBannerAd() {
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.bannerLayout);
        if (NetworkUtils.isNetworkAvailable(this)) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(bannerAd);
            bannerAd.setAdListener(new BannerAdListener(this));
            bannerAd.loadAd();
        } else
            bannerLayout.setVisibility(View.GONE);
    }

    /**
     * The interstitial is created and loaded whether or not a network is present.
     * onClickDownloadTheme checks isAdLoaded before relying on it, and onDestroy releases it.
     */
    public final void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();

    }

    public void back(View view) {
        onBackPressed();
    }

    @SuppressLint("NewApi")
    public final int computeNavigationBarHeight() {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int usableHeight = dm.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int realHeight = dm.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    public final void showCurrentFrame() {
        // currentIndex must be a valid position in themeItems. The animator receives that theme
        // and the current speed before it is started again.
        animator.update(animImageView, themeItems.get(currentIndex), speed);
        animator.start();
    }

    // Accessors used by the listener and runnable classes
    public static void refreshFrame(MainActivity mainActivity) {
        mainActivity.showCurrentFrame();
    }

    public static AnimationAdapter getAnimationAdapter(MainActivity mainActivity) {
        return mainActivity.animationAdapter;
    }

    public static int getFrameIndex(MainActivity mainActivity) {
        return mainActivity.frameIndex;
    }

    public static int getNavigationBarHeight(MainActivity mainActivity) {
        return mainActivity.computeNavigationBarHeight();
    }

    public static ArrayList<ImageItem> getSelectedImages(MainActivity mainActivity) {
        return mainActivity.selectedImages;
    }

    public static ImageView getUserImageView(MainActivity mainActivity) {
        return mainActivity.userImageView;
    }

    public static MediaProjectionManager getProjectionManager(MainActivity mainActivity) {
        return mainActivity.projectionManager;
    }

    public static HorizontalListView getAnimationListView(MainActivity mainActivity) {
        return mainActivity.animationListView;
    }

    public static InterstitialAd getInterstitialAd(MainActivity mainActivity) {
        return mainActivity.interstitialAd;
    }

    public static int incrementFrameIndex(MainActivity mainActivity) {
        // Pre-increment: the stored value changes first and the new value is returned, so 4
        // becomes 5 and 5 is returned.
        return ++mainActivity.frameIndex;
    }

    public static boolean getPaused(MainActivity mainActivity) {
        return mainActivity.isPaused;
    }

    public static void openLengthDialog(MainActivity mainActivity) {
        mainActivity.showLengthDialog();
    }

    public static boolean setPaused(MainActivity mainActivity, boolean paused) {
        // Like setFrameIndex and setSpeed, this returns the value it was given, so callers can use
        // the assignment inside an expression.
        mainActivity.isPaused = paused;
        return paused;
    }

    public static int setFrameIndex(MainActivity mainActivity, int frameIndex) {
        mainActivity.frameIndex = frameIndex;
        return frameIndex;
    }

    public static int setSpeed(MainActivity mainActivity, int speed) {
        mainActivity.speed = speed;
        return speed;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name at runtime. getIdentifier returns 0 when the
        // name is missing, and in that case the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Pending slideshow posts on the old handler are removed before selectLastImage creates a new
     * one. Without that, two SlideshowRunnable chains would run during capture. The result comes
     * back to onActivityResult with request code 1234.
     */
    public void startRecording() {
        screenRecorder = new ScreenRecorder(this);
        Intent captureIntent = null;

        // MediaProjection exists from Lollipop on, so the slideshow restart and the capture intent
        // are both limited to those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            selectLastImage();
            captureIntent = projectionManager.createScreenCaptureIntent();
        }
        startActivityForResult(captureIntent, 1234);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Runs for any request code and result code, including a cancelled capture. It hides every
        // editing control, so only the preview area and the countdown, reset to 00:00, remain
        // drawn.
        headerLayout.setVisibility(View.INVISIBLE);
        effectListView.setVisibility(View.INVISIBLE);
        effectLayout.setVisibility(View.INVISIBLE);
        animationListView.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
        countDownText.setVisibility(View.VISIBLE);
        countDownText.setText("00:00");

        // Stops and then starts PlayAudio before the delayed work runs.
        restartAudioService();
        // A local Handler, separate from the field, so clearing the field's callbacks in
        // startRecording cannot cancel this post.
        Handler handler = new Handler();
        // The request code, result code and capture data are handed on unchanged after a 1000 ms
        // delay.
        handler.postDelayed(new ActivityResultRunnable(this, requestCode, resultCode, data), 1000);
    }

    public void restartAudioService() {
        // stopService comes first, so the following startService goes to a stopped PlayAudio
        // instead of adding a start to one that is still running.
        Intent intent = new Intent(this, PlayAudio.class);
        stopService(intent);
        startService(intent);
    }

    public void stopAudioService() {
        Intent intent = new Intent(this, PlayAudio.class);
        stopService(intent);
    }

    public void startAudioService() {
        Intent intent = new Intent(this, PlayAudio.class);
        startService(intent);
    }

    public void startCountDown() {
        // Counts down countDownTime milliseconds with one tick per second.
        CountDownTask countDownTask = new CountDownTask(this, countDownTime, 1000);
        countDownTask.start();
    }

    /**
     * Jumps to the last selected image and starts a new SlideshowRunnable chain. If selectedImages
     * is empty, imageIndex becomes -1. The previous handler is replaced but not cleared here.
     */
    public void selectLastImage() {
        scrollPosition = 0;
        imageIndex = selectedImages.size() - 1;
        handler = new Handler();
        handler.post(new SlideshowRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both ads are requested before the rest of the screen is wired up. The interstitial needs
        // to be in place for onClickDownloadTheme.
        setupBannerAd();
        setupInterstitialAd();

        myApplication = MyApplication.getInstance();
        // Clears the album selection and the reload flag held on the shared application object
        // before this screen reads its selected images.
        myApplication.selectedAlbumIds.clear();
        MyApplication.needsReload = false;
        selectedImages = myApplication.getSelectedImages();
        mediaHelper = MediaHelper.getInstance(this);
        animationListView = (HorizontalListView) findViewById(R.id.list_items);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);

        effectListView = (HorizontalListView) findViewById(R.id.hlv);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLay);
        centerLayout = (RelativeLayout) findViewById(R.id.centerLayout);
        countDownText = (TextView) findViewById(R.id.countDown);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // Used later by startRecording to build the screen capture intent.
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        animLayout = (RelativeLayout) findViewById(R.id.screen_view_anim_layout);
        ratioLayout = (RelativeLayout) findViewById(R.id.ratioLayout);
        effectLayout = (LinearLayout) findViewById(R.id.effectLayout);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();

        // Makes ratioLayout a square as wide as the display. On a 1080 px wide screen it becomes
        // 1080 by 1080, and screenWidth keeps 1080 for the crop.
        layoutParams.height = layoutParams.width = width;
        screenWidth = layoutParams.width;
        ratioLayout.setLayoutParams(layoutParams);
        // The built-in themes must be added before the directory scan below, so they always take
        // the first nine positions. populateAnimations needs animationListView, which is found
        // above.
        populateThemeItems();
        populateAnimations();

        // Same scan as reloadThemes. Each subfolder of the Theme directory becomes one ThemeItem
        // whose first argument is 1, instead of the 0 used by the built-ins.
        String path = Environment.getExternalStorageDirectory() + File.separator + AppConfig.appFolderName + File.separator + "Theme";
        File f = new File(path);
        if (f.exists()) {
            // The directory filter keeps only subfolders. Plain files directly in Theme never
            // become themes.
            File[] files = f.listFiles(File::isDirectory);
            for (int i = 0; i < files.length; i++) {
                ArrayList<String> paths = new ArrayList<String>();
                File[] subdirs = new File(files[i].getAbsolutePath()).listFiles();
                String preview = "";
                for (int j = 0; j < subdirs.length; j++) {
                    // Any file whose path contains icon_theme becomes the preview, and if several
                    // match the last one wins. Every other file becomes a frame path, in listFiles
                    // order. For example, icon_theme.png, a.png and b.png give the preview
                    // icon_theme.png and the frames [a.png, b.png]. With no match, preview stays
                    // "".
                    if (subdirs[j].getAbsolutePath().contains("icon_theme"))
                        preview = subdirs[j].getAbsolutePath();
                    else
                        paths.add(subdirs[j].getAbsolutePath());
                }
                themeItems.add(new ThemeItem(1, 0, 0, paths, preview));
            }
        }
        // The adapter is given the themeItems list itself, so reloadThemes can refill that list
        // and only needs notifyDataSetChanged.
        themeAdapter = new ThemeAdapter(this, themeItems);
        effectListView.setAdapter(themeAdapter);
        userImageView = (ImageView) findViewById(R.id.userImage);
        animImageView = (ImageView) findViewById(R.id.screen_view_anim);
        // The first image is shown immediately. selectLastImage below then moves imageIndex to
        // the last image.
        imageIndex = 0;
        // At least one selected image must exist here, because index 0 is read directly.
        userImageView.setImageURI(Uri.parse(selectedImages.get(imageIndex).imagePath));
        // Starts the preview with theme 0, the entry with the none thumbnail, at the current
        // speed.
        animator = new ImageAnimator(this, animImageView, 0, themeItems.get(0), speed);
        selectLastImage();
        // LayoutListener runs each time the header finishes a layout pass.
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        effectListView.setOnItemClickListener(new ThemeItemClickListener(this));
        animationListView.setOnItemClickListener(new AnimationItemClickListener(this));
        mainLayout.setOnTouchListener(new TouchListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // appDirectory is a File built under external storage. audioPath is derived from it only
        // after the folder has been made to exist.
        appDirectory = new File(Environment.getExternalStorageDirectory(), AppConfig.appFolderName);
        appPath = Environment.getExternalStorageDirectory() + getString(R.string.app_name);

        if (!appDirectory.exists()) {
            appDirectory.mkdirs();
        }
        audioPath = appDirectory.getPath() + File.separator + "temp.mp3";
    }

    public void onClickDuration(View view) {
        showDurationDialog();
    }

    public void onClickEffects(View view) {
        // Shows the theme list, its layout and the seek bar, and hides the animation list.
        // onClickAnimation does the exact opposite.
        effectListView.setVisibility(View.VISIBLE);
        effectLayout.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        animationListView.setVisibility(View.INVISIBLE);

    }

    public void onClickDownloadTheme(View view) {
        // Needs a network. With a loaded interstitial, it shows the ad dialog and posts
        // ShowThemeRunnable after 2000 ms. Otherwise it opens ThemeActivity at once. Without a
        // network, only a toast appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showAdDialog();
                new Handler().postDelayed(new ShowThemeRunnable(this), 2000);
            } else
                startActivity(new Intent(getApplicationContext(), ThemeActivity.class));
        } else
            Toast.makeText(this, "Turn on network connection", Toast.LENGTH_SHORT).show();
    }

    public void onClickAddMusic(View view) {
        startActivity(new Intent(getApplicationContext(), MusicActivity.class));
    }

    public void onClickAnimation(View view) {
        effectListView.setVisibility(View.INVISIBLE);
        effectLayout.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        animationListView.setVisibility(View.VISIBLE);
    }

    public void save(View view) {
        randomSeed = (float) Math.random();
        showSaveDialog();
    }

    public void showAdDialog() {
        // The dialog cannot be cancelled by the user, so it stays until code dismisses the
        // adDialog field. The transparent window leaves only the animated GIF visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(view);
        builder.setCancelable(false);

        GifView gifView = (GifView) view.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }

    public void showSaveDialog() {
        String[] items = getResources().getStringArray(R.array.shopping_item);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select duration of Video");
        // -1 means no item starts checked. The choice from the shopping_item array is handled by
        // SaveDurationListener.
        builder.setSingleChoiceItems(items, -1, new SaveDurationListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showDurationDialog() {
        String[] items = getResources().getStringArray(R.array.duration);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select duration of Animation");
        // The labels come from the duration array, and the chosen item goes to DurationListener.
        // As in showSaveDialog, no item is preselected.
        builder.setSingleChoiceItems(items, -1, new DurationListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SuppressLint("RestrictedApi")
    public final void showLengthDialog() {
        final EditText edittext = new EditText(this);
        edittext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        edittext.setHint("Enter seconds, 1 to 150");
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Converts dp to pixels for the padding around the text field. At density 2.0, the 19, 5,
        // 14 and 5 dp values become 38, 10, 28 and 10 px.
        float dpToPx = getResources().getDisplayMetrics().density;

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(edittext, (int) (19 * dpToPx), (int) (5 * dpToPx), (int) (14 * dpToPx), (int) (5 * dpToPx))
                .setTitle("Add Video Length")
                .setMessage("Enter Seconds")
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // Both buttons have no listener of their own. LengthDialogListener receives the dialog and
        // the EditText once the dialog is shown.
        alertDialog.setOnShowListener(new LengthDialogListener(this, edittext));
        alertDialog.show();
    }

    public void populateThemeItems() {
        // Clears the list first, so calling this again rebuilds it instead of appending. Entry 0
        // has the none thumbnail but the same clouds array as entry 1.
        themeItems.clear();
        themeItems.add(new ThemeItem(0, R.array.clouds, R.drawable.none, null, ""));
        themeItems.add(new ThemeItem(0, R.array.clouds, R.drawable.thumb_clouds, null, ""));
        themeItems.add(new ThemeItem(0, R.array.fflybirds, R.drawable.thumb_fflybirds, null, ""));
        themeItems.add(new ThemeItem(0, R.array.fire, R.drawable.thumb_fire, null, ""));
        themeItems.add(new ThemeItem(0, R.array.flybirds, R.drawable.thumb_birds, null, ""));
        themeItems.add(new ThemeItem(0, R.array.fog, R.drawable.thumb_fog, null, ""));
        themeItems.add(new ThemeItem(0, R.array.petals, R.drawable.thumb_patels, null, ""));
        themeItems.add(new ThemeItem(0, R.array.rain, R.drawable.thumb_rain, null, ""));
        themeItems.add(new ThemeItem(0, R.array.snow, R.drawable.thumb_snow, null, ""));
    }

    public final void populateAnimations() {
        // Rebuilds the list and sets a new adapter each time. The first entry is labelled Random
        // but holds DropOut, the same default as animationTechnique.
        this.animationItems.clear();
        this.animationItems.add(new TitleAnimation("Random", Techniques.DropOut));
        this.animationItems.add(new TitleAnimation("Drop Out", Techniques.DropOut));
        this.animationItems.add(new TitleAnimation("Landing", Techniques.Landing));
        this.animationItems.add(new TitleAnimation("Taking Off", Techniques.TakingOff));
        this.animationItems.add(new TitleAnimation("Flash", Techniques.Flash));
        this.animationItems.add(new TitleAnimation("Pulse", Techniques.Pulse));
        this.animationItems.add(new TitleAnimation("Rubber Band", Techniques.RubberBand));
        this.animationItems.add(new TitleAnimation("Shake", Techniques.Shake));
        this.animationItems.add(new TitleAnimation("Swing", Techniques.Swing));
        this.animationItems.add(new TitleAnimation("Wobble", Techniques.Wobble));
        this.animationItems.add(new TitleAnimation("Bounce", Techniques.Bounce));
        this.animationItems.add(new TitleAnimation("Tada", Techniques.Tada));
        this.animationItems.add(new TitleAnimation("Stand Up", Techniques.StandUp));
        this.animationItems.add(new TitleAnimation("Wave", Techniques.Wave));
        this.animationItems.add(new TitleAnimation("Hinge", Techniques.Hinge));
        this.animationItems.add(new TitleAnimation("Roll In", Techniques.RollIn));
        this.animationItems.add(new TitleAnimation("Roll Out", Techniques.RollOut));
        this.animationItems.add(new TitleAnimation("Bounce In", Techniques.BounceIn));
        this.animationItems.add(new TitleAnimation("Bounce In Down", Techniques.BounceInDown));
        this.animationItems.add(new TitleAnimation("Bounce In Left", Techniques.BounceInLeft));
        this.animationItems.add(new TitleAnimation("Bounce In Right", Techniques.BounceInRight));
        this.animationItems.add(new TitleAnimation("Bounce In Up", Techniques.BounceInUp));
        this.animationItems.add(new TitleAnimation("Fade In", Techniques.FadeIn));
        this.animationItems.add(new TitleAnimation("Fade In Up", Techniques.FadeInUp));
        this.animationItems.add(new TitleAnimation("Fade In Down", Techniques.FadeInDown));
        this.animationItems.add(new TitleAnimation("Fade In Left", Techniques.FadeInLeft));
        this.animationItems.add(new TitleAnimation("Fade In Right", Techniques.FadeInRight));
        this.animationItems.add(new TitleAnimation("Fade Out", Techniques.FadeOut));
        this.animationItems.add(new TitleAnimation("Fade Out Down", Techniques.FadeOutDown));
        this.animationItems.add(new TitleAnimation("Fade Out Left", Techniques.FadeOutLeft));
        this.animationItems.add(new TitleAnimation("Fade Out Right", Techniques.FadeOutRight));
        this.animationItems.add(new TitleAnimation("Fade Out Up", Techniques.FadeOutUp));
        this.animationItems.add(new TitleAnimation("Flip InX", Techniques.FlipInX));
        this.animationItems.add(new TitleAnimation("Flip OutX", Techniques.FlipOutX));
        this.animationItems.add(new TitleAnimation("Flip InY", Techniques.FlipInY));
        this.animationItems.add(new TitleAnimation("Flip OutY", Techniques.FlipOutY));
        this.animationItems.add(new TitleAnimation("Rotate In", Techniques.RotateIn));
        this.animationItems.add(new TitleAnimation("Rotate In Down Left", Techniques.RotateInDownLeft));
        this.animationItems.add(new TitleAnimation("Rotate In Down Right", Techniques.RotateInDownRight));
        this.animationItems.add(new TitleAnimation("Rotate In Up Left", Techniques.RotateInUpLeft));
        this.animationItems.add(new TitleAnimation("Rotate In Up Right", Techniques.RotateInUpRight));
        this.animationItems.add(new TitleAnimation("Rotate Out", Techniques.RotateOut));
        this.animationItems.add(new TitleAnimation("Rotate Out Down Left", Techniques.RotateOutDownLeft));
        this.animationItems.add(new TitleAnimation("Rotate Out Down Right", Techniques.RotateOutDownRight));
        this.animationItems.add(new TitleAnimation("Rotate Out Up Left", Techniques.RotateOutUpLeft));
        this.animationItems.add(new TitleAnimation("Rotate Out Up Right", Techniques.RotateOutUpRight));
        this.animationItems.add(new TitleAnimation("Slide In Left", Techniques.SlideInLeft));
        this.animationItems.add(new TitleAnimation("Slide In Right", Techniques.SlideInRight));
        this.animationItems.add(new TitleAnimation("Slide In Up", Techniques.SlideInUp));
        this.animationItems.add(new TitleAnimation("Slide In Down", Techniques.SlideInDown));
        this.animationItems.add(new TitleAnimation("Slide Out Left", Techniques.SlideOutLeft));
        this.animationItems.add(new TitleAnimation("Slide Out Right", Techniques.SlideOutRight));
        this.animationItems.add(new TitleAnimation("Slide Out Up", Techniques.SlideOutUp));
        this.animationItems.add(new TitleAnimation("Slide Out Down", Techniques.SlideOutDown));
        this.animationItems.add(new TitleAnimation("Zoom In", Techniques.ZoomIn));
        this.animationItems.add(new TitleAnimation("Zoom In Down", Techniques.ZoomInDown));
        this.animationItems.add(new TitleAnimation("Zoom In Left", Techniques.ZoomInLeft));
        this.animationItems.add(new TitleAnimation("Zoom In Right", Techniques.ZoomInRight));
        this.animationItems.add(new TitleAnimation("Zoom In Up", Techniques.ZoomInUp));
        this.animationItems.add(new TitleAnimation("Zoom Out", Techniques.ZoomOut));
        this.animationItems.add(new TitleAnimation("Zoom Out Down", Techniques.ZoomOutDown));
        this.animationItems.add(new TitleAnimation("Zoom Out Left", Techniques.ZoomOutLeft));
        this.animationItems.add(new TitleAnimation("Zoom Out Right", Techniques.ZoomOutRight));
        this.animationItems.add(new TitleAnimation("Zoom Out Up", Techniques.ZoomOutUp));
        this.animationAdapter = new AnimationAdapter(this, this.animationItems);
        this.animationListView.setAdapter(this.animationAdapter);
    }

    @Override
    public void onPause() {
        // isPaused works as a toggle here. If it is already true, it is only cleared. Otherwise it
        // is set and the recorder is stopped, with any exception swallowed, including the one
        // thrown while screenRecorder is still null before a first recording.
        if (isPaused) {
            isPaused = false;
        } else {
            try {
                isPaused = true;
                screenRecorder.stop();
            } catch (Exception e) {
            }
        }
        // Audio stops on every pause, and onResume starts it again.
        stopAudioService();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans the theme folders so folders added while the screen was away appear, then
        // restarts the preview and the audio.
        reloadThemes();
        showCurrentFrame();
        startAudioService();
    }

    public final void reloadThemes() {
        // Runs only once onCreate has made the adapter. The rebuild keeps the built-ins first,
        // then the folder themes, exactly as onCreate builds them.
        if (themeAdapter != null) {
            populateThemeItems();
            String path = Environment.getExternalStorageDirectory() + File.separator + AppConfig.appFolderName + File.separator + "Theme";
            File f = new File(path);
            if (f.exists()) {
                File[] files = f.listFiles(File::isDirectory);
                for (int i = 0; i < files.length; i++) {
                    ArrayList<String> paths = new ArrayList<String>();
                    File[] subdirs = new File(files[i].getAbsolutePath()).listFiles();
                    String preview = "";
                    for (int j = 0; j < subdirs.length; j++) {
                        if (subdirs[j].getAbsolutePath().contains("icon_theme"))
                            preview = subdirs[j].getAbsolutePath();
                        else
                            paths.add(subdirs[j].getAbsolutePath());
                    }
                    themeItems.add(new ThemeItem(1, 0, 0, paths, preview));
                }
            }
            // The adapter already holds this same list, so a change notice is enough to redraw it.
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Ad objects are released before super.onDestroy.
        if (bannerAd != null)
            bannerAd.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Runs on the UI thread at onPreExecute and onPostExecute, and runs ffmpeg on a worker thread
     * in between. The result string is always null and is not used for the outcome.
     */
    public class VideoCreationTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Creating video...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The name holds the month, day, year, hour and minute, so two runs started within the
            // same minute get the same output path.
            outputVideoPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/Video_" + new SimpleDateFormat("MMddyyyy_HHmm", Locale.getDefault()).format(cal.getTime()) + ".mp4";
            // Stored in AppConfig so that other classes can reach the file being produced.
            AppConfig.currentOutputPath = outputVideoPath;
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on the worker thread but changes the activity fields cropTop, cropSize and
            // audioPath directly.
            cropTop += getStatusBarHeight();
            cropSize = screenWidth - computeNavigationBarHeight();
            // When no temp.mp3 exists, the default.mp3 in appDirectory is used as the audio input
            // instead.
            if (!(new File(audioPath)).exists())
                audioPath = appDirectory.getPath() + File.separator + "default.mp3";
            // Worked example: screenWidth 1080 with a 126 px navigation bar gives cropSize 954 and
            // an x offset of 63. A cropTop of 200 plus a 63 px status bar gives
            // crop=954:954:63:263. The remaining flags set 5 threads and the ultrafast preset,
            // allow experimental encoders with -strict -2, and stop at the shorter input with
            // -shortest.
            String[] command = new String[15];
            command[0] = "/data/data/" + AppConfig.packageName + "/ffmpeg";
            command[1] = "-i";
            command[2] = inputVideoPath;
            command[3] = "-i";
            command[4] = audioPath;
            command[5] = "-vf";
            // Square crop of the recorded screen, offset by half the navigation bar and the header
            command[6] = "crop=" + cropSize + ":" + cropSize + ":" + computeNavigationBarHeight() / 2 + ":" + cropTop;
            command[7] = "-threads";
            command[8] = "5";
            command[9] = "-preset";
            command[10] = "ultrafast";
            command[11] = "-strict";
            command[12] = "-2";
            command[13] = "-shortest";
            command[14] = outputVideoPath;

            BufferedReader output;
            String data = null;
            try {
                // Passing an argument array skips shell parsing, so a path containing spaces stays
                // a single argument.
                Process process = Runtime.getRuntime().exec(command);
                // Polls until exitValue stops throwing, logging lines that ffmpeg writes to its
                // error stream, which is where it reports progress.
                while (!isProcessFinished(process)) {
                    output = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    data = output.readLine();
                    if (data != null)
                        Log.e("process", data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();
            // Removes the raw capture once the cropped video exists.
            File file = new File(inputVideoPath);
            if (file.exists())
                file.delete();
            File file2 = new File(audioPath);
            if (file2.exists())
                file2.delete();
            try {
                // Asks the media scanner to index the new file, so galleries can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputVideoPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Save As");
            builder.setIcon(R.mipmap.ic_launcher);
            // Each button listener receives this task. Video goes to VideoOptionListener and GIF
            // goes to GifOptionListener.
            builder.setPositiveButton("Video", new VideoOptionListener(this));
            builder.setNegativeButton("GIF", new GifOptionListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public boolean isProcessFinished(Process process) {
        // A null process counts as finished, so the polling loops end at once.
        if (process == null)
            return true;
        try {
            // exitValue throws IllegalThreadStateException while the process is still running,
            // which turns this call into a non-blocking check.
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    /**
     * Converts the video at outputVideoPath into a GIF, so VideoCreationTask must have produced
     * that file first. Afterwards it opens SaveActivity and closes this screen.
     */
    public class GifCreationTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        public String gifOutputPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Creating gif...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Uses the same timestamp pattern and Video_ prefix as the MP4, with a .gif extension.
            gifOutputPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/Video_" + new SimpleDateFormat("MMddyyyy_HHmm", Locale.getDefault()).format(cal.getTime()) + ".gif";
            AppConfig.currentOutputPath = gifOutputPath;
        }

        @Override
        public String doInBackground(String... strings) {
            // scale=320:-1 sets the width to 320 and keeps the aspect ratio, -r 10 writes ten
            // frames per second, and -s 320x320 then fixes the output size. rgb24 is the pixel
            // format used.
            String[] command = new String[12];
            command[0] = "/data/data/" + AppConfig.packageName + "/ffmpeg";
            command[1] = "-i";
            command[2] = outputVideoPath;
            command[3] = "-pix_fmt";
            command[4] = "rgb24";
            command[5] = "-vf";
            command[6] = "scale=320:-1";
            command[7] = "-r";
            command[8] = "10";
            command[9] = "-s";
            command[10] = "320x320";
            command[11] = gifOutputPath;

            BufferedReader output;
            String data = null;
            try {
                Process process = Runtime.getRuntime().exec(command);
                while (!isProcessFinished(process)) {
                    output = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    data = output.readLine();
                    if (data != null)
                        Log.e("process", data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();
            // The intermediate MP4 is deleted, so only the GIF is kept.
            File file = new File(outputVideoPath);
            if (file.exists())
                file.delete();
            try {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(gifOutputPath))));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears the shared converting flag before handing the GIF path to SaveActivity in
            // EXTRA_TEXT and finishing this activity.
            AppConfig.converting = false;
            Intent intent = new Intent(MainActivity.this, SaveActivity.class);
            intent.putExtra(Intent.EXTRA_TEXT, gifOutputPath);
            startActivity(intent);
            finish();
        }
    }

    /**
     * currentIndex selects the theme in themeItems that showCurrentFrame plays. speed, 20 by
     * default and changed through setSpeed, is passed to the animator.
     */
    public int currentIndex = 0;
    public int speed = 20;
}
