package com.garnevia.sslapp.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple shown while a voice request is recorded: after start() rings grow from the centre and fade out, until
 * stop(). A stopped view draws one still ring.
 */
public class MoireView extends View {
    private static final int RINGS = 3;
    private static final long PERIOD = 1500;          // ms for one ring to grow from the centre to the edge

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public MoireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF6022);
    }

    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        if (!running) {
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, max / 2, paint);
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            float f = ((elapsed + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
        postInvalidateOnAnimation();
    }
}
