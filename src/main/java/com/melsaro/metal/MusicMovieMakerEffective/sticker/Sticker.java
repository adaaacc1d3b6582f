package com.melsaro.metal.MusicMovieMakerEffective.sticker;

import android.graphics.Canvas;

/**
 * Something StickerView draws over its children, with its top-left corner at (x, y).
 */
public abstract class Sticker {
    public float x, y;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker with its top-left corner at the canvas origin.
     */
    public abstract void draw(Canvas canvas);

    public boolean contains(float px, float py) {
        return px >= x && px < x + getWidth() && py >= y && py < y + getHeight();
    }
}
