/*
 * Posts email, flag and opt form fields to a URL chosen by the caller. Replies go to a
 * CheckResponseListener and errors to a GetResponseListener.
 */
package app.listeners;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class EmailOptionFlagRequest extends StringRequest
{
    public final String email;
    public final String flag;
    public final String option;

    public EmailOptionFlagRequest(final String url, final CheckResponseListener response, final GetResponseListener error,
                                  final String email, final String flag, final String option)
    {
        super(Request.Method.POST, url, response, error);
        this.email = email;
        this.flag = flag;
        this.option = option;
    }

    @Override
    public final Map getParams()
    {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("email", this.email);
        params.put("flag", this.flag);
        // The option is sent under the short key opt, the same key the other request classes in
        // this package use.
        params.put("opt", this.option);

        return params;
    }
}
