/*
 * Lets the user type text and style it with a font, a colour and a background picked from three
 * horizontal lists, then turns that text into a sticker. The adapters report each pick through the
 * three listener callbacks, which pass it to the apply methods. Each apply method refuses to act
 * while the field is empty; otherwise it restyles the field and stores the choice in a field.
 * applySticker reads those stored choices to configure a StickerBuilder, publishes it through
 * AppConfig.pendingStickerBuilder and finishes with RESULT_OK.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.widget.EditText;
import android.widget.Toast;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.io.File;

import unnamed.AppConfig;
import unnamed.AssetRegistry;
import unnamed.BackgroundAdapter;
import unnamed.CancelClickListener;
import unnamed.ColorAdapter;
import unnamed.ColorSource;
import unnamed.TextDoneClickListener;
import unnamed.FontAdapter;
import unnamed.StickerBuilder;

public class TextActivity extends AppCompatActivity implements FontAdapter.FontSelectListener, ColorAdapter.ColorSelectListener, BackgroundAdapter.BackgroundSelectListener
{
    /**
     * Context passed to the adapters, the toasts, the asset lookup and the StickerBuilder.
     */
    public Activity activity = this;
    public StickerBuilder stickerBuilder;

    public EditText editText;
    public RecyclerView fontList;
    public FontAdapter fontAdapter;

    public RecyclerView colorList;
    public ColorAdapter colorAdapter;
    public RecyclerView backgroundList;

    public BackgroundAdapter backgroundAdapter;

    /**
     * The values below hold the last accepted choices, and applySticker reads them; 0 or null
     * means nothing was chosen.
     */
    public Typeface typeface = null;
    public int textColor = 0;
    public int stickerIndex = 0;
    public int backgroundIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setUpViews();
    }

    public final void setUpViews()
    {
        // Each list scrolls horizontally and gets its adapter with this activity as context, so
        // selections come back through the callbacks below.
        this.editText = findViewById(R.id.editText);

        this.fontList = findViewById(R.id.recyclerViewFont);
        this.fontList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.fontAdapter = new FontAdapter(this.activity, AssetRegistry.getFonts());
        this.fontList.setAdapter(this.fontAdapter);

        this.colorList = findViewById(R.id.recyclerViewColor);
        this.colorList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.colorAdapter = new ColorAdapter(this.activity, new ColorSource());
        this.colorList.setAdapter(this.colorAdapter);

        this.backgroundList = findViewById(R.id.recyclerViewBG);
        this.backgroundList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.backgroundAdapter = new BackgroundAdapter(activity, AssetRegistry.getBackgrounds());
        this.backgroundList.setAdapter(this.backgroundAdapter);

        findViewById(R.id.buttonCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.buttonDone).setOnClickListener(new TextDoneClickListener(this));
    }

    @Override
    public void onFontSelected(int typefaceIndex) {
        this.applyFont(typefaceIndex);
    }

    @Override
    public void onColorSelected(int color) {
        this.applyColor(color);
    }

    @Override
    public void onBackgroundSelected(int backgroundIndex) {
        this.applyBackground(backgroundIndex);
    }

    public final void applyFont(int typefaceIndex)
    {
        // An empty field blocks the change with a toast, so no choice is recorded until text
        // exists.
        if(this.editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }

        String fontName = AssetRegistry.getFonts().get(typefaceIndex).getFileName();

        // Fonts are loaded from the assets "font" folder, so a file name of "a.ttf" becomes the
        // asset path "font/a.ttf".
        Typeface typeface = Typeface.createFromAsset(this.activity.getAssets(),  "font" + File.separator + fontName);

        this.editText.setTypeface(typeface);
        this.typeface = typeface;
    }

    public final void applyColor(int color)
    {
        if(this.editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }

        this.editText.setTextColor(color);
        this.textColor =  color;
    }

    public final void applyBackground(int backgroundIndex)
    {
        if(this.editText.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }

        // The index is looked up again in the same background list and mapped to a drawable
        // resource id.
        int drawableId = AssetRegistry.getBackgrounds().get(backgroundIndex);
        this.editText.setBackgroundResource(drawableId);
        // Index 0 is later treated as "no background chosen", so picking the first background
        // gives the default sticker background.
        this.backgroundIndex = backgroundIndex;
    }

    public final void applySticker()
    {
        // With empty text nothing is configured, and whatever stickerBuilder already holds is
        // published below.
        if(!this.editText.getText().toString().equals(""))
        {
            // While stickerIndex is 0 a new builder is made on every call, so earlier sticker
            // settings are not carried over.
            if(stickerIndex == 0) this.stickerBuilder = new StickerBuilder(this.activity);

            // A backgroundIndex of 0 falls through to the xml_sticker_background drawable.
            if(this.backgroundIndex != 0)
            {
                int drawableId = AssetRegistry.getBackgrounds().get(backgroundIndex);
                Drawable stickerBackground = ContextCompat.getDrawable(this.activity, drawableId);

                stickerBuilder.setDrawable(stickerBackground);
            }else
            {
                Drawable stickerBackground = ContextCompat.getDrawable(this.activity, R.drawable.xml_sticker_background);
                stickerBuilder.setDrawable(stickerBackground);
            }

            stickerBuilder.setText(this.editText.getText().toString());
            stickerBuilder.setTextAlign(Layout.Alignment.ALIGN_CENTER);

            if(this.typeface != null) stickerBuilder.setTypeface(this.typeface);
            // A colour of 0 (fully transparent) counts as unset and becomes black.
            if(this.textColor != 0) stickerBuilder.setTextColor(this.textColor);
            else stickerBuilder.setTextColor(Color.BLACK);

            stickerBuilder.update();
        }

        // The builder is handed over through a shared static field rather than the result Intent,
        // so the caller must read AppConfig.pendingStickerBuilder after RESULT_OK.
        AppConfig.pendingStickerBuilder = stickerBuilder;

        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Static entry point that runs applySticker on the given instance.
     */
    public static void applyStickerFrom(TextActivity instance)
    {
        instance.applySticker();

    }
}
