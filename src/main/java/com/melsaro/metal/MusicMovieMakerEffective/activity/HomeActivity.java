/*
 * Home screen. On launch it requests a native ad and an interstitial, copies the bundled ffmpeg
 * asset into the app's data folder and marks it executable, picks a temp photo location, and
 * writes the default music file. nextScreen chooses what showNextScreen opens, and that happens
 * only once checkPermissions finds every required permission granted. When an interstitial is
 * loaded, a loading dialog shows first and the screen opens 2 seconds later. The photo path runs
 * in three steps: pick an image (request 2), copy it to the temp file and crop it (request 4),
 * then write the crop back and select it before MainActivity starts.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.melsaro.metal.MusicMovieMakerEffective.MyApplication;
import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AppConfig;
import unnamed.CreationClickListener;
import unnamed.FfmpegInstallRunnable;
import unnamed.ImageItem;
import unnamed.InterstitialAdListener;
import unnamed.NativeListener;
import unnamed.NetworkUtils;
import unnamed.OpenCreationRunnable;
import unnamed.OpenSelectionRunnable;
import unnamed.RateClickListener;
import unnamed.StartClickListener;

public class HomeActivity extends Activity {
    /**
     * Checked in this order; only the ones not yet granted are requested.
     */
    public String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public LinearLayout nativeContainer;
    public LinearLayout bannerContainer;
    /**
     * 0 opens image selection and 1 opens the creation list; any other value opens nothing.
     */
    public int nextScreen;
    /**
     * Set on the first Back press; nothing in this class resets it.
     */
    public boolean backPressedOnce = false;
    public File tempPhotoFile;
    public AlertDialog loadingDialog;
    /**
     * The dialog cannot be cancelled, has a transparent window, and plays an animated GIF.
     */
    public void showAdDialog() {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        View loadingView = this.getLayoutInflater().inflate(R.layout.dialog_ad, null);
        adBuilder.setView(loadingView);
        adBuilder.setCancelable(false);
        GifView gifView = (GifView) loadingView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        this.loadingDialog = adBuilder.create();
        this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.loadingDialog.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        loadNativeAd();
        loadInterstitialAd();

        // A one-element array because installFfmpeg loops over names; the try-with-resources
        // closes the single asset stream.
        String[] fileNames = new String[]{"ffmpeg"};
        try (InputStream input = getAssets().open(fileNames[0])) {
            installFfmpeg(fileNames, input);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Uses the external storage root when it is mounted and the app's internal files folder
        // otherwise.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        }else{
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        // VideoCreationTask deletes default.mp3 after a save, so it is written again on every launch.
        saveDefaultRingtone(R.raw.default_music);

        findViewById(R.id.layStart).setOnClickListener(new StartClickListener(this));
        findViewById(R.id.layCreation).setOnClickListener(new CreationClickListener(this));
        findViewById(R.id.layRate).setOnClickListener(new RateClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();

        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 10 matches checkPermissions. Only the first result is checked, and a denial
        // does nothing.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            continueAfterPermission();
        }
    }

    /**
     * Copies a stream into destPath in 1 KB chunks until read returns -1. It overwrites any
     * existing file and leaves the input open for the caller to close.
     */
    public class FileCopier {
        public InputStream input;
        public String destPath;

        public FileCopier(InputStream inputStream, String destPath) {
            this.input = inputStream;
            this.destPath = destPath;
        }

        public void copyToFile() throws IOException {
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(new File(this.destPath)));
            byte[] buf = new byte[1024];
            while (true) {
                int len = this.input.read(buf);
                if (len < 0) {
                    break;
                }
                output.write(buf, 0, len);
            }
            output.flush();
            output.close();
        }
    }

    /**
     * These static helpers get or set the ad fields for code holding a HomeActivity. Each setter
     * returns the view it stored.
     */
    public static InterstitialAd getInterstitialAd(HomeActivity activity) {
        return activity.interstitialAd;
    }

    public static NativeAd getNativeAd(HomeActivity activity) {
        return activity.nativeAd;
    }

    public static LinearLayout setNativeContainer(HomeActivity activity, LinearLayout view) {
        activity.nativeContainer = view;
        return view;
    }

    public static LinearLayout setBannerContainer(HomeActivity activity, LinearLayout view) {
        activity.bannerContainer = view;
        return view;
    }

    public static LinearLayout getNativeContainer(HomeActivity activity) {
        return activity.nativeContainer;
    }

    public static LinearLayout getBannerContainer(HomeActivity activity) {
        return activity.bannerContainer;
    }


    /**
     * Without a network the native area is hidden and nativeAd stays null.
     */
    public final void loadNativeAd() {
        LinearLayout nativeLayout = (LinearLayout) findViewById(R.id.nativeLayout);
        if (NetworkUtils.isNetworkAvailable(this)) {
            this.nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            this.nativeAd.setAdListener(new NativeListener(this));
            this.nativeAd.loadAd();
        } else {
            nativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Created whatever the network state, so interstitialAd is non-null after onCreate.
     * showNextScreen still checks isAdLoaded before using it.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        this.interstitialAd.setAdListener(new InterstitialAdListener(this));
        this.interstitialAd.loadAd();
    }

    /**
     * The crop screen reads the temp photo path from AppConfig. Request code 4 brings its result
     * back to onActivityResult.
     */
    public final void openCropper() {
        AppConfig.tempPhotoPath = tempPhotoFile.getPath();
        startActivityForResult(new Intent(getApplicationContext(), ImageCutActivity.class), 4);
    }

    /**
     * Request code 2 asks for any image type; onActivityResult handles the result.
     */
    public void onClickPhoto(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2);
    }

    /**
     * Example: if only CAMERA is missing, only CAMERA is requested with code 10; if nothing is
     * missing, the next screen opens at once.
     */
    public void checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : this.requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }
        if (permissionsNeeded.isEmpty()) {
            continueAfterPermission();
            return;
        }
        ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 10);
    }

    public final void continueAfterPermission() {
        showNextScreen();
    }

    public final void showNextScreen() {
        // Queues the ffmpeg install task on AsyncTask's shared executor on every call, whichever
        // screen opens.
        AsyncTask.execute(new FfmpegInstallRunnable(this));
        if (nextScreen == 0) {
            MyApplication.needsReload = false;
            // Rescans so the selection screen shows current storage and clears the reload flag.
            MyApplication.getInstance().scanImages();
            if (interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                showAdDialog();
                // The dialog stays up for 2000 ms before the runnable opens the selection screen.
                new Handler().postDelayed(new OpenSelectionRunnable(this), 2000);
            } else {
                startActivity(new Intent(getApplicationContext(), ImageSelectionActivity.class));
            }
        } else if (nextScreen == 1) {
            if (interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                showAdDialog();
                new Handler().postDelayed(new OpenCreationRunnable(this), 2000);
            } else {
                startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
            }
        }
    }

    /**
     * Neither stream is closed here; the caller closes both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Each name is copied from the same stream to /data/data/<package>/<name>. A copy error is
     * printed and skipped.
     */
    public void installFfmpeg(String[] fileNames, InputStream input) {
        String newFolder = "/data/data/" + AppConfig.packageName + "/";
        for (int i = 0; i < fileNames.length; i++) {
            String destPath = newFolder + fileNames[i];
            try {
                FileCopier fileCopier = new FileCopier(input, destPath);
                fileCopier.copyToFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Mode 755 lets the owner read, write and run the file and lets others read and run
            // it. waitFor makes chmod finish before this method returns.
            String[] commands = new String[]{"/system/bin/chmod", "755", "/data/data/" + AppConfig.packageName + "/ffmpeg"};
            Process p = new ProcessBuilder(commands).start();
            try {
                p.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            p.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        // Copies the picked content into the temp file and then opens the cropper.
                        // Any exception returns without cropping.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream outputStream = new FileOutputStream(tempPhotoFile);
                        copyStream(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                        openCropper();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                case 4:
                    // ImageCutActivity sets croppedBitmap before it returns RESULT_OK. The crop is
                    // saved as JPEG at quality 90.
                    if (AppConfig.croppedBitmap != null) {
                        // The preview shows the selection by path: the crop replaces the temp photo and is selected.
                        try (FileOutputStream cropOutput = new FileOutputStream(tempPhotoFile)) {
                            AppConfig.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, cropOutput);
                        } catch (IOException e) {
                            return;
                        }
                        ImageItem photo = new ImageItem();
                        photo.setPath(tempPhotoFile.getPath());
                        MyApplication.getInstance().addSelectedImage(photo);
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        return;
                    }

                    return;
                default:
                    return;
            }
        }
    }

    //back two times for exit
    @Override
    public void onBackPressed() {
        // The first press only shows a toast and sets the flag; the next press runs the normal
        // back behavior.
        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
        this.backPressedOnce = true;
    }

    /**
     * Reads the raw resource into a buffer sized by available(). It writes the buffer to <external
     * storage>/<app folder>/default.mp3, creating the folder if needed. It returns false on a read
     * or write error and true once the MediaStore insert has been issued.
     */
    public boolean saveDefaultRingtone(int resourceId) {
        InputStream ins = this.getBaseContext().getResources().openRawResource(resourceId);
        byte[] buffer = null;
        try {
            int size = ins.available();
            buffer = new byte[size];
            ins.read(buffer);
            ins.close();
        } catch (IOException e) {
            return false;
        }
        String path = Environment.getExternalStorageDirectory() + File.separator + AppConfig.appFolderName + File.separator;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(path + "default.mp3");
            fos.write(buffer);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }

        // register the file with the media scanner and in MediaStore as a ringtone, notification and alarm sound
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + "default.mp3")));
        File file = new File(path,
                "default.mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "default");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "sounds ");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Selects the internal or external audio table based on the file path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
                .getAbsolutePath());
        this.getContentResolver().insert(uri, values);

        return true;
    }

}
