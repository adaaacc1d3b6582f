/*
 * Square crop screen for the photo at AppConfig.tempPhotoPath. The photo loads into a
 * CropImageView, and the user can rotate it 90 degrees either way. Done stores the crop in
 * AppConfig.croppedBitmap and finishes with RESULT_OK. Cancel and the home button go back without
 * setting a result. A banner ad shows only with a network and is destroyed in onDestroy.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;
import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;

import unnamed.AppConfig;
import unnamed.BitmapLoader;
import unnamed.BannerAdListener;
import unnamed.NetworkUtils;

public class ImageCutActivity extends AppCompatActivity implements View.OnClickListener {
    public CropImageView cropView ;
    /**
     * Points to this activity and serves as the context for BitmapLoader.
     */
    public Activity activity ;
    public Bitmap sourceBitmap ;
    public AdView adView;

    public ImageCutActivity(){
        this.activity = this ;
    }
    /**
     * All four buttons share this handler; other view ids do nothing.
     */
    public final void handleButtonClick(View v){
        switch (v.getId()) {
            case R.id.buttonDone:
                // The caller reads this static field after it sees RESULT_OK.
                AppConfig.croppedBitmap = cropView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.buttonRotateLeft:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonCancel:
                // Finishing through back leaves Activity's default result, RESULT_CANCELED, which
                // HomeActivity ignores.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        handleButtonClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        initBannerAd();
        // Must run before the load below, because the load writes into cropView.
        initCropView();
        // If loading fails, the error is printed and the crop view stays empty.
        try {
            BitmapLoader loader = new BitmapLoader(this.activity);
            sourceBitmap = loader.load(new File(AppConfig.tempPhotoPath));
            cropView.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void initCropView() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        // Fixes the crop frame to a square.
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up button acts like Back.
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Without a network the banner area is hidden and adView stays null, which onDestroy checks.
     */
    public final void initBannerAd() {
        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.bannerLayout);
        if (NetworkUtils.isNetworkAvailable(this)) {
            bannerLayout.setVisibility(View.VISIBLE);
            this.adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(this.adView);
            this.adView.setAdListener(new BannerAdListener(this));
            this.adView.loadAd();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

}
