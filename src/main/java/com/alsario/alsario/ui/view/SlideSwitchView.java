/*
 * Draws a two-state switch and flips it on every click. The view registers itself as its own click
 * listener, so onClick toggles the open flag through setState, which redraws, and then calls the
 * listener's open or close to match the new state. setState on its own changes only the look and
 * never notifies the listener.
 */
package com.alsario.alsario.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap flips it and tells the
 * listener.
 */
public class SlideSwitchView extends View implements View.OnClickListener {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean open;
    private SlideListener listener;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call on this view would replace this one and stop the
        // toggling.
        setOnClickListener(this);
    }

    public void setState(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the listener is called, so the check below reads the new state.
        setState(!open);
        if (listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height as corner radius makes both ends of the track semicircles.
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(open ? Color.parseColor("#ffd100") : Color.parseColor("#d9d9d9"));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits at the left end when closed and the right end when open, 2 px inside the
        // track: a 100 by 40 view gives r = 20, an open thumb centred at x = 80 with radius 18.
        canvas.drawCircle(open ? w - r : r, r, r - 2f, paint);
    }
}
