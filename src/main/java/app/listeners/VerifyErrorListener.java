/*
 * On a failed verify request, re-enables VerifyActivity's code field and back button so the user
 * can edit the code and try again or leave; the error itself is not inspected.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import x.devslop.app.VerifyActivity;

public final class VerifyErrorListener implements Response.ErrorListener {

    public final VerifyActivity activity;

    public VerifyErrorListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final VerifyActivity activity = this.activity;
        activity.codeField.setEnabled(true);
        activity.backButton.setEnabled(true);
    }
}
