/*
 * Posts four form fields, email, flag, opt and id, to a URL chosen by the caller as a string
 * request. Both listeners are GetResponseListener instances.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class EmailFlagOptionIdRequest extends StringRequest
{
    public final String email;
    public final String flag;
    public final String option;
    public final String id;

    public EmailFlagOptionIdRequest(final String url, final GetResponseListener response, final GetResponseListener error,
                                    final String email, final String flag, final String option, final String id)
    {
        super(Request.Method.POST, url, response, error);
        this.email = email;
        this.flag = flag;
        this.option = option;
        this.id = id;
    }

    /**
     * A new map is built on each call from the values fixed at construction.
     */
    @Override
    public final Map getParams()
    {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("email", this.email);
        params.put("flag", this.flag);
        // The option value goes out under the key opt, not option.
        params.put("opt", this.option);
        params.put("id", this.id);

        return params;
    }
}
