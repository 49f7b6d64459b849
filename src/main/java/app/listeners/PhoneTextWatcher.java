/*
 * Reacts to each change in LoginActivity's phone field. At exactly 11 characters the login button
 * gets the confirm background and the keyboard closes; at any other length it gets the loading_bar
 * background. Text that no longer starts with "09" is replaced by the pref string resource, with
 * the cursor moved to the end.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import x.devslop.app.LoginActivity;
import x.devslop.app.R;

public final class PhoneTextWatcher implements TextWatcher {

    private final LoginActivity activity;
    private final Typeface typeface;

    @Override
    public final void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Every branch resets the field's typeface; length 0 and every length other than 11 give
        // the same result, so 10 characters gives loading_bar and 11 gives the confirm style.
        if (s.length() == 0) {
            activity.inputField.setTypeface(typeface);
            activity.loginButton.setBackgroundResource(R.drawable.loading_bar);
        } else if (s.length() == 11) {
            activity.loginButton.setBackgroundResource(R.drawable.get_confirm_button_border);
            activity.inputField.setTypeface(typeface);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
        } else {
            activity.inputField.setTypeface(typeface);
            activity.loginButton.setBackgroundResource(R.drawable.loading_bar);
        }
        // Restore the "09" prefix if the user removed it
        if (!s.toString().startsWith("09")) {
            // setText calls this watcher again with the new text; that nested call leaves the text
            // alone as long as the resource starts with "09".
            activity.inputField.setText(activity.getString(R.string.pref));
            // Moves the cursor after the restored text so typing continues at the end.
            Selection.setSelection(activity.inputField.getText(), activity.inputField.getText().length());
        }
    }

    /**
     * Left empty; all the work happens in onTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    public PhoneTextWatcher(LoginActivity activity, Typeface typeface) {
        this.activity = activity;
        this.typeface = typeface;
    }

}
