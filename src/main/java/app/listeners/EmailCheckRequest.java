/*
 * Posts a single email form field to the check endpoint and passes the raw string reply to the
 * given listeners.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class EmailCheckRequest extends StringRequest
{
    public final String email;

    public EmailCheckRequest(final GetResponseListener response, final ActionResponseListener error,
                             final String userEmail)
    {
        super(Request.Method.POST, "https://service.example/app/xnumber/public/min.php", response, error);
        this.email = userEmail;
    }

    /**
     * Volley calls this while building the POST body and form-encodes the returned map; a new map
     * is made each time.
     */
    @Override
    public final Map getParams()
    {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("email", this.email);

        return params;
    }
}
