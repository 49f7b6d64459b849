/*
 * Runs the splash screen's exit step for LunchActivity. It builds an animator that moves the
 * splash view up by its full height on an anticipate curve, and registers an ExitAnimatorListener
 * holding the view and the value 5 before starting it, so the listener receives the animation's
 * callbacks.
 */
package app.listeners;

import animation.ExitAnimatorListener;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import x.devslop.app.LunchActivity;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    private final LunchActivity activity;

    public SplashExitListener(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSplashScreenExit(SplashScreenView splashScreenView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(splashScreenView, View.TRANSLATION_Y, 0f, -splashScreenView.getHeight());
        animator.setInterpolator(new AnticipateInterpolator());
        // With a duration of 0 the animator goes straight to its end value, so the curve has no
        // visible effect.
        animator.setDuration(0);
        animator.addListener(new ExitAnimatorListener(5, splashScreenView));
        animator.start();
    }

}
