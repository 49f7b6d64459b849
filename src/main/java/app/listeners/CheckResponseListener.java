/*
 * Reacts to the server's answer about a requested number on GetActivity. A reply of "2" means the
 * number is unavailable: a toast is shown and a follow-up EmailCheckRequest for the same number is
 * sent, after which the screen closes whether that call succeeds or fails. Any other reply is
 * parsed as a JSON object whose fields fill the header and whose id is stored for the later SMS
 * lookup in GetClickListener.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import data.AppInitializer;

import progress.LoadingIndicator;

import x.devslop.app.GetActivity;

/**
 * Takes the reply to the number request sent for number. Once a number comes, loadingIndicator and
 * loadingBar stop showing and prefs keep the number's id.
 */
public final class CheckResponseListener implements Response.Listener <String> {

    public final ProgressBar loadingBar;
    public final LoadingIndicator loadingIndicator;
    public final ui.BaseActivity activity;
    public final String number;

    public CheckResponseListener(ui.BaseActivity activity, String number, LoadingIndicator loadingIndicator,
                          ProgressBar loadingBar, SharedPreferences prefs) {
        this.activity = activity;
        this.number = number;
        this.loadingIndicator = loadingIndicator;
        this.loadingBar = loadingBar;
        this.prefs = prefs;
    }

    public final SharedPreferences prefs;

    @Override
    public final void onResponse(String response) {
        // The cast requires activity to be a GetActivity.
        GetActivity target = (GetActivity) activity;
        if (response.equals("2")) {
            Typeface t = Typeface.createFromAsset(target.getApplicationContext()
                    .getAssets(), "fonts/Dana-Light.ttf");
            toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
            toastBuilder.typeface = t;
            toastBuilder.rtl = true;
            toastBuilder.textSize = 14;
            toastBuilder.apply();
            toast.Toast.make(target, "این شماره موقتا موجود نمیباشد " +
                    "\n لطفا شماره دیگری انتخاب کنید").show();
            // GetResponseListener mode 2 finishes the activity on success. ActionResponseListener
            // mode 1 receives the Typeface as extra and, on failure, shows an internet toast and
            // finishes.
            Request <String> checkRequest = new EmailCheckRequest(new GetResponseListener(target, 2),
                    new ActionResponseListener(target, t, 1), number);
            // Zero retries at the default timeout means a single attempt, so a slow reply goes
            // straight to the error listener instead of being sent again.
            checkRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue checkQueue = AppInitializer.of(target).getQueue();
            checkQueue.add(checkRequest);
        } else {
            try {
                loadingIndicator.stop();
                loadingBar.setVisibility(View.GONE);
                // The screen views are shown before the JSON is parsed, so on a parse failure they
                // become visible just before the activity finishes.
                target.applicationView.setVisibility(View.VISIBLE);
                target.countryView.setVisibility(View.VISIBLE);
                target.headerView.setVisibility(View.VISIBLE);
                target.detailView1.setVisibility(View.VISIBLE);
                target.detailView2.setVisibility(View.VISIBLE);
                target.detailView3.setVisibility(View.VISIBLE);
                target.numberView.setVisibility(View.VISIBLE);
                target.getNumberButton.setVisibility(View.VISIBLE);
                target.contentLayout.setVisibility(View.VISIBLE);
                target.getBanButton.setVisibility(View.VISIBLE);
                target.progressBar.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor;
                JSONObject res = new JSONObject(response);
                editor = prefs.edit();
                // The "id" key is read back by GetClickListener and sent with the SMS request.
                editor.putString("id", res.getString("id_number"));
                editor.apply();
                // Country code and number are joined without a separator; for example, countrycode
                // "44" and pnumber "700" give "44700".
                target.headerView.setText(res.getString("countrycode") + res.getString("pnumber"));
            } catch (JSONException ee) {
                // A reply that is not a JSON object, or that lacks id_number, countrycode or
                // pnumber, closes the screen.
                target.finish();
            }
        }
    }
}
