package com.melsaro.metal.MusicMovieMakerEffective.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds the image and overlay views as children and draws the stickers over them, so drawing this
 * view renders the whole composite. While unlocked, a sticker can be dragged with a finger.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerListener {
        void onStickerDragFinished(Sticker sticker);
    }

    public final ArrayList<Sticker> stickers = new ArrayList<>();
    public boolean locked;
    public boolean constrained;
    public OnStickerListener listener;
    public Sticker dragged;
    public float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * When set, a dragged sticker stays inside the view's bounds.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    /**
     * New stickers are placed in the centre, on top of the earlier ones.
     */
    public void addSticker(Sticker sticker) {
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger is the one that moves.
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    if (constrained) {
                        dragged.x = Math.max(0, Math.min(dragged.x, getWidth() - dragged.getWidth()));
                        dragged.y = Math.max(0, Math.min(dragged.y, getHeight() - dragged.getHeight()));
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && listener != null) {
                    listener.onStickerDragFinished(dragged);
                }
                dragged = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
