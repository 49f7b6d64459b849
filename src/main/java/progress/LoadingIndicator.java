/*
 * A self-animating Drawable. start() schedules run() through the drawable's callback. Each run
 * advances the arc, asks for a redraw and schedules itself again while running is true. draw()
 * paints a 270-degree white stroke that begins at the current angle.
 */
package progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A turning arc for a ProgressBar; the bar starts it, and stop() halts it once loading ends. */
public final class LoadingIndicator extends Drawable implements Animatable, Runnable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean running;

    public LoadingIndicator() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // Insetting by the 6-pixel stroke width keeps the stroke inside the bounds, so it is not
        // clipped at the edges.
        bounds.inset(6, 6);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            // The running check stops a second start() from queuing another chain of frames, which
            // would spin the arc twice as fast.
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        running = false;
        // Unscheduling drops the frame already queued, so no extra step or redraw happens after
        // stop().
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // The arc moves 12 degrees every 16 ms, so 30 steps make a full turn in about half a
        // second. The modulo keeps angle from 0 to 348.
        angle = (angle + 12) % 360;
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
