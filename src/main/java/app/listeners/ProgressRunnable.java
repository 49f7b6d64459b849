/*
 * Drives GetActivity's progress bar. Phase 0 runs as a background loop that steps the shared
 * retryCount, and each step posts a phase 1 instance through the activity's handler, which copies
 * the current count into the bar.
 */
package app.listeners;

import android.util.Log;

import x.devslop.app.GetActivity;

public final class ProgressRunnable implements Runnable {

    public final int phase;
    public final GetActivity activity;

    public ProgressRunnable(GetActivity activity, int phase) {
        this.phase = phase;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (phase) {
            // Phase 0 counts up in the background and posts phase 1 to show each step.
            case 0:
                // With a 10 ms sleep per step, counting from 0 to 56500 takes at least 565
                // seconds; an interrupt is logged and the loop keeps going.
                while (activity.retryCount < 56500) {
                    activity.retryCount++;
                    activity.handler.post(new ProgressRunnable(activity, 1));
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.d("TAG", "onCreate: ");
                    }
                }
                break;
            default:
                activity.progressBar.setProgress(activity.retryCount);
        }
    }
}
