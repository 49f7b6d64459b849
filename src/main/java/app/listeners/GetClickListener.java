/*
 * Handles the two action buttons on GetActivity, chosen by mode. Mode 0 reads the saved server,
 * country, service, number and number id from default SharedPreferences and stores the SMS
 * endpoint for the chosen server. When a network is available, it posts an SMS request; the reply
 * goes to GetResponseListener mode 4 and a failure to mode 5. Any other mode only asks the
 * activity to show its error dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import data.AppInitializer;

import x.devslop.app.GetActivity;

public final class GetClickListener implements View.OnClickListener {

    public final int mode;
    public final GetActivity activity;

    public GetClickListener(GetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final GetActivity target = activity;
                SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(target);
                SharedPreferences.Editor editor;
                // Missing keys read as empty strings, so the request is still sent with empty
                // fields if earlier screens never stored them.
                String server = preferences.getString("s", "");
                String country = preferences.getString("country", "");
                String service = preferences.getString("service", "");
                String number = preferences.getString("numbers", "");
                String id = preferences.getString("id", "");
                String getSMS;
                // The chosen server decides which endpoint delivers the SMS code.
                switch (server) {
                    case "s1":
                        editor = preferences.edit();
                        editor.putString("getSMS", "https://service.example/app/xnumber/result/sms.php");
                        editor.apply();
                        break;

                    case "s2":
                        editor = preferences.edit();
                        editor.putString("getSMS", "https://service.example/app/xnumber/result/s2/sms.php");
                        editor.apply();
                        break;
                }
                ConnectivityManager mConnectivity = (ConnectivityManager) target.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is connected; then only a
                // toast is shown and the button stays enabled.
                if (mConnectivity.getActiveNetworkInfo() != null) {
                    // The button is disabled and put into its loading state so a second tap cannot
                    // send a duplicate request. GetResponseListener re-enables it when the code is
                    // not ready yet or the call fails.
                    target.getNumberButton.setEnabled(false);
                    target.getNumberButton.setClickable(false);
                    target.getNumberButton.startLoading();
                    // Reading "getSMS" after the switch picks up the value just written, because
                    // apply updates the in-memory prefs at once. A server other than "s1" or "s2"
                    // leaves whatever was stored before, or an empty URL if nothing was.
                    getSMS = preferences.getString("getSMS", "");
                    Request<String> request = new EmailFlagOptionIdRequest(getSMS, new GetResponseListener(target, 4),
                            new GetResponseListener(target, 5), number, country, service, id);
                    // No retries, so there is one attempt at the default timeout.
                    request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Every click uses the app-wide queue.
                    RequestQueue requestQueue = AppInitializer.of(target).getQueue();
                    requestQueue.add(request);
                } else {
                    Typeface t = Typeface.createFromAsset(target.getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
                    toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
                    toastBuilder.typeface = t;
                    toastBuilder.rtl = true;
                    toastBuilder.textSize = 14;
                    toastBuilder.apply();
                    toast.Toast.make(target, "لطفا اینترنت خود را بررسی کنید").show();
                }
                break;
            default:
                GetActivity target2 = activity;
                target2.showErrorDialog();
        }
    }
}
