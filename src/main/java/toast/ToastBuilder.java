/*
 * Fields can change at any time, but Toast sees them only after apply() copies them over, and that
 * copy is shared by every caller.
 */
package toast;

import android.graphics.Typeface;

/**
 * The one style of the app's toasts. Fields are set, then apply() makes them the style of every
 * toast that Toast.make builds afterwards.
 */
public final class ToastBuilder {

    private static final ToastBuilder INSTANCE = new ToastBuilder();

    public Typeface typeface;
    public boolean rtl;
    public int textSize;

    public static ToastBuilder getInstance() {
        return INSTANCE;
    }

    public void apply() {
        Toast.typeface = typeface;
        Toast.rtl = rtl;
        Toast.textSize = textSize;
    }
}
