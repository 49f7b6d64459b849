/*
 * Posts email and uuid form fields to the validator endpoint. Replies go to an
 * ActionResponseListener and errors to a HomeResponseListener.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class UuidValidatorRequest extends StringRequest
{
    public final String email;
    public final String uuid;

    public UuidValidatorRequest(final ActionResponseListener response,
                         final HomeResponseListener error, final String email, final String uuid)
    {
        super(Request.Method.POST, "https://service.example/app/xnumber/public/validator.php", response, error);
        this.email = email;
        this.uuid = uuid;
    }

    @Override
    public final Map getParams()
    {
        // A fresh map is built on each call and Volley form-encodes it into the POST body under
        // the literal keys email and uuid.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("email", this.email);
        params.put("uuid", this.uuid);

        return params;
    }
}
