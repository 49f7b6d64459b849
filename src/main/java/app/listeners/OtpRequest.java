/*
 * Volley POST request that submits an SMS code together with its id, number and uuid to the OTP
 * endpoint, always tagged with state "sms". Replies go to ActivityResponseListener and failures to
 * VerifyErrorListener.
 */
package app.listeners;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class OtpRequest extends StringRequest {

    public final String code;
    public final String id;
    public final String number;
    public final String uuid;

    public OtpRequest(ActivityResponseListener listener, VerifyErrorListener errorListener, String code,
               String id, String number, String uuid) {
        super(Method.POST, "https://service.example/app/xnumber/public/otp.php",
                listener, errorListener);
        this.code = code;
        this.id = id;
        this.number = number;
        this.uuid = uuid;
    }

    @Override
    public final Map <String, String> getParams() {
        // Volley encodes these five pairs as the form body of the POST.
        Map <String, String> parameters = new HashMap<>();
        parameters.put("state", "sms");
        parameters.put("code", code);
        parameters.put("id", id);
        parameters.put("number", number);
        parameters.put("uuid", uuid);
        return parameters;
    }
}
