/*
 * Logs a failed request under the tag "Xnumber" with its code and the Volley error; the user sees
 * nothing.
 */
package handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error side of requests whose failure the screen does not show; code tells the request apart. */
public final class ErrorHandler implements Response.ErrorListener {

    public final int code;

    public ErrorHandler(int code) {
        this.code = code;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("Xnumber", "request " + code + " failed", error);
    }
}
