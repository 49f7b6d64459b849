/*
 * Implements a press-back-twice rule for three screens, chosen by mode: 0 for GetActivity, 1 for
 * HomeActivity and any other value for LoginActivity. Each press sets pressedOnce and shows a
 * right-to-left toast. A press that finds pressedOnce already set first runs the screen's exit
 * action. Each press also posts a DelayedTask, carrying a per-mode code and this callback, to run
 * two seconds later.
 */
package app.listeners;

import android.graphics.Typeface;
import android.os.Handler;

import tasks.DelayedTask;
import toast.ToastBuilder;
import toast.Toast;
import ui.BaseActivity;
import x.devslop.app.GetActivity;
import x.devslop.app.HomeActivity;
import x.devslop.app.LoginActivity;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback
{
    public final int mode;
    public final BaseActivity activity;
    /**
     * Set to true on every press; nothing in this class sets it back to false.
     */
    public boolean pressedOnce = false;

    public BackPressCallback(BaseActivity activity, int i) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is registered.
        super(true);
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed()
    {
        switch (this.mode)
        {
            case 0:

                // On GetActivity the second press calls loadBan instead of leaving the app.
                if (pressedOnce) {
                    ((GetActivity) this.activity).loadBan();
                }
                this.pressedOnce = true;
                // The font is loaded from the app's assets again on every press.
                final Typeface typeface = Typeface.createFromAsset(((GetActivity) this.activity).getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
                final ToastBuilder toastBuilder = ToastBuilder.getInstance();
                toastBuilder.typeface = typeface;
                toastBuilder.rtl = true;
                toastBuilder.textSize = 14;
                toastBuilder.apply();
                Toast.make(this.activity, "لطفا مجدد گزینه بازگشت را بزنید")
                    .show();
                // new Handler() binds to the calling thread's looper, which for back-press
                // callbacks is the main thread. The task gets code 12 and this callback.
                new Handler().postDelayed( new DelayedTask(12, this), 2000);
                break;

            case 1:

                // A second press sends the whole task to the background with moveTaskToBack(true)
                // rather than finishing the activity.
                if (pressedOnce) {
                    ((HomeActivity) this.activity).moveTaskToBack(true);
                }
                this.pressedOnce = true;
                final Typeface face1 = Typeface.createFromAsset(((HomeActivity) this.activity).getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
                final ToastBuilder toastBuilder1 = ToastBuilder.getInstance();
                toastBuilder1.typeface = face1;
                toastBuilder1.rtl = true;
                toastBuilder1.textSize = 14;
                toastBuilder1.apply();
                Toast.make(this.activity, "لطفا مجدد گزینه بازگشت را بزنید")
                    .show();
                // Same delayed step as mode 0 but with code 13; the default branch uses 14.
                new Handler().postDelayed( new DelayedTask(13, this), 2000);
                break;

            default:

                if (this.pressedOnce) {
                    ((LoginActivity) this.activity).moveTaskToBack(true);
                }
                this.pressedOnce = true;
                final Typeface face2 = Typeface.createFromAsset(((LoginActivity) this.activity).getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
                final ToastBuilder toastBuilder2 = ToastBuilder.getInstance();
                toastBuilder2.typeface = face2;
                toastBuilder2.rtl = true;
                toastBuilder2.textSize = 14;
                toastBuilder2.apply();
                Toast.make(this.activity, "لطفا مجدد گزینه بازگشت را بزنید")
                    .show();
                new Handler().postDelayed( new DelayedTask(14, this), 2000);
                break;
        }
    }
}
