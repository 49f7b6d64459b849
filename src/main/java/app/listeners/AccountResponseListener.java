/*
 * Handles the reply to an account request for PayActivity. The body is read as a JSON array, and
 * each element's "acc" string is normalised and written, digit-grouped, into the activity's amount
 * label. A network error or malformed JSON shows the activity's error dialog instead.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;

import x.devslop.app.PayActivity;

public final class AccountResponseListener implements Response.Listener, Response.ErrorListener {

    private final PayActivity activity;

    public AccountResponseListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showErrorDialog();
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray;
        String res = (String) response;
        try {
            jsonArray = new JSONArray(res);
            long n;
            // Each pass overwrites the label, so the last element's value is the one that stays;
            // an empty array leaves the label unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                String balance = jsonArray.getJSONObject(i).getString("acc");
                if (balance.contains(",")) {
                    balance = balance.replaceAll(",", "");
                }
                // For example, "1,250,000" becomes "1250000", parses to 1250000 and is formatted
                // back in groups of three.
                n = Long.parseLong(balance);
                String grouped = new DecimalFormat("#,###,###").format(n);
                activity.amountLabel.setText(grouped);
            }
        } catch (JSONException e) {
            activity.showErrorDialog();
        }
    }

}
