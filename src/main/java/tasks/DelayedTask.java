/*
 * Holds a code and a target. run() picks its action by code and casts target to the type that
 * action needs, so a mismatched pair fails with ClassCastException.
 */
package tasks;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.listeners.BackPressCallback;

/**
 * Work posted for later. Codes 12, 13 and 14 end a BackPressCallback's two-second window; 15
 * refreshes a CarouselLayoutManager's keylines after its RecyclerView changed size.
 */
public final class DelayedTask implements Runnable {

    public final int code;
    public final Object target;

    public DelayedTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 15:
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                // Setting the alignment to its current value is what triggers the refresh; the
                // alignment itself stays the same.
                layoutManager.setCarouselAlignment(layoutManager.getCarouselAlignment());
                break;
            // Every code other than 15 is treated as the back-press case, not only 12 to 14.
            default:
                ((BackPressCallback) target).pressedOnce = false;
        }
    }
}
