/*
 * Receives the reply to the one-time-code request sent from LoginActivity. On success it either
 * shows a retry toast or starts VerifyActivity with the typed number and the returned id. On error
 * it shows a connectivity toast. Both callbacks then enable the input field, link text and login
 * button again and stop the button's loading state, so the form can be used again.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Typeface;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import toast.Toast;
import toast.ToastBuilder;

import x.devslop.app.LoginActivity;
import x.devslop.app.VerifyActivity;

public final class OtpResponseListener implements Response.Listener, Response.ErrorListener {

    private final LoginActivity activity;
    private final Typeface typeface;

    public OtpResponseListener(LoginActivity activity, Typeface typeface) {
        this.activity = activity;
        this.typeface = typeface;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Restores the form first so the user can send again after the toast.
        activity.inputField.setEnabled(true);
        activity.linkText.setEnabled(true);
        activity.loginButton.setClickable(true);
        activity.loginButton.stopLoading();
        ToastBuilder builder = ToastBuilder.getInstance();
        builder.typeface = typeface;
        builder.rtl = true;
        builder.textSize = 14;
        builder.apply();
        Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request being a StringRequest, as NumberOtpRequest is; any other body
        // type throws ClassCastException.
        String id = (String) response;
        // "2" means the server refused the number; anything else is the verification id
        if (id.equals("2")) {
            ToastBuilder builder =  ToastBuilder.getInstance();
            builder.typeface = typeface;
            builder.rtl = true;
            builder.textSize = 14;
            builder.apply();
            Toast.make(activity, "لطفا دوباره امتحان کنید").show();
        } else {
            Intent i = new Intent(activity.getApplicationContext(), VerifyActivity.class);
            // The number is read from the field when the reply arrives, not taken from the request
            // that was sent.
            i.putExtra("number", activity.inputField.getText().toString());
            i.putExtra("id", id);
            activity.startActivity(i);
        }
        // These lines run after either branch, so the form is usable again whether the toast was
        // shown or VerifyActivity was started.
        activity.inputField.setEnabled(true);
        activity.linkText.setEnabled(true);
        activity.loginButton.setClickable(true);
        activity.loginButton.stopLoading();
    }

}
