/*
 * Posts the same email and uuid fields to the same validator endpoint as UuidValidatorRequest,
 * differing only in taking an ErrorHandler as the error listener.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import handlers.ErrorHandler;

import java.util.HashMap;
import java.util.Map;

public final class ValidatorRequest2
        extends StringRequest
{
    public final String email;
    public final String uuid;

    public ValidatorRequest2(final ActionResponseListener response, final ErrorHandler error,
                             final String email, final String uuid)
    {
        super(Request.Method.POST, "https://service.example/app/xnumber/public/validator.php", response, error);
        this.email = email;
        this.uuid = uuid;
    }

    @Override
    public final Map getParams()
    {
        // A fresh map is built on each call and form-encoded by Volley into the POST body; the
        // values are those fixed at construction.
        final Map<String,String> params = new HashMap<String,String>();
        params.put("email", this.email);
        params.put("uuid", this.uuid);

        return params;
    }
}
