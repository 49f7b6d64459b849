/*
 * Each call makes a fresh short platform toast and replaces its view with a new TextView. The
 * view's style comes from three static fields that only ToastBuilder.apply() writes. Before
 * apply() has run, they hold Java defaults, and the checks below then keep the default typeface
 * and size.
 */
package toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/** Builds short toasts in the style that ToastBuilder last applied. */
public final class Toast {

    static Typeface typeface;
    static boolean rtl;
    static int textSize;

    public static android.widget.Toast make(Context context, CharSequence text) {
        android.widget.Toast toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xE0333333);
        view.setPadding(32, 16, 32, 16);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        if (textSize > 0) {
            // setTextSize(float) takes scaled pixels, so 14 means 14sp; zero or less keeps the
            // default size.
            view.setTextSize(textSize);
        }
        // Direction is always set, so a false rtl forces left-to-right instead of leaving it to
        // the text.
        view.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        toast.setView(view);
        return toast;
    }
}
