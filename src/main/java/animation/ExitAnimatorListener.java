/*
 * Ends the system splash screen once its exit animation has run, by taking the view off the
 * window.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.window.SplashScreenView;

/** Removes the splash screen view once its exit animation has ended. */
public final class ExitAnimatorListener extends AnimatorListenerAdapter {

    public final int code;
    public final Object target;

    public ExitAnimatorListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    /**
     * target must be a SplashScreenView, a type that exists only from API level S; any other
     * object makes this cast throw.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((SplashScreenView) target).remove();
    }
}
