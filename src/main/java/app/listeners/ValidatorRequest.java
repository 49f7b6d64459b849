/*
 * Volley POST request that sends email and uuid as form fields to the validator endpoint. A reply
 * goes to ActionResponseListener and a failure to SocialListListener, so each listener's own mode
 * and target rules apply.
 */
package app.listeners;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ValidatorRequest extends StringRequest {

    public final String email;
    public final String uuid;

    public ValidatorRequest(ActionResponseListener listener, SocialListListener errorListener, String email, String uuid) {
        super(Method.POST, "https://service.example/app/xnumber/public/validator.php",
                listener, errorListener);
        this.email = email;
        this.uuid = uuid;
    }

    @Override
    public final Map <String, String> getParams() {
        Map <String, String> parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("uuid", uuid);
        return parameters;
    }
}
