/*
 * Built with the login screen and the OtpResponseListeners for each outcome. Volley calls
 * getParams() when it sends the POST and form-encodes the map as the body. The number is never
 * stored in the request; it is read from the screen's field at that moment.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import x.devslop.app.LoginActivity;

/**
 * POST carrying the number typed on the login screen; the reply string goes to
 * OtpResponseListener.
 */
public final class NumberOtpRequest extends StringRequest {

    private final LoginActivity activity;

    public NumberOtpRequest(LoginActivity activity, OtpResponseListener successListener, OtpResponseListener errorListener) {
        super(
                Request.Method.POST,
                "https://api.publisher.example/app/xnumber/public/otp.php",
                successListener,
                errorListener
        );
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Every request of this type sends the same fixed "state" value next to the number.
        params.put("state", "number");
        // Read when Volley builds the body, so the field's text at send time is what gets sent.
        params.put("number", activity.inputField.getText().toString());
        return params;
    }

}
