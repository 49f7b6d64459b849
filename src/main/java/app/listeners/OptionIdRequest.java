/*
 * Posts opt and id form fields to a URL chosen by the caller, with GetResponseListener instances
 * for both the reply and the error.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class OptionIdRequest extends StringRequest
{
    public final String option;
    public final String id;

    public OptionIdRequest(final String url, final GetResponseListener response, final GetResponseListener error,
                           final String option, final String id)
    {
        super(Request.Method.POST, url, response, error);
        this.option = option;
        this.id = id;
    }

    @Override
    public final Map getParams()
    {
        // Built anew on each call from the fields fixed in the constructor; the option goes out
        // under the key opt.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("opt", this.option);
        params.put("id", this.id);

        return params;
    }
}
