/*
 * Routes taps on MenuActivity's rows using an action code fixed at construction. Codes 0 to 2
 * disable their row and open an external link, and any other code opens EduActivity. Code 3
 * fetches the rules text through Volley and hands the reply to RulesResponseListener, which shows
 * it or a toast and enables the row again.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import data.AppInitializer;

import toast.Toast;
import toast.ToastBuilder;

import x.devslop.app.EduActivity;
import x.devslop.app.MenuActivity;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls to the default branch.
     */
    private final int action;
    private final MenuActivity activity;

    public MenuClickListener(MenuActivity activity, int clickAction) {
        this.action = clickAction;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The row is disabled before the activity starts so a second tap cannot launch it
                // again; nothing in this class enables it again.
                activity.profileRow.setEnabled(false);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
                break;
            case 1:
                activity.aboutRow.setEnabled(false);
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mailto:info@publisher.example")));
                break;
            case 2:
                activity.supportRow.setEnabled(false);
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                break;
            case 3:
                // Load the rules text only when a network is available
                if (((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                    // Disabling the row while the request is pending keeps repeated taps from
                    // queueing duplicate requests.
                    activity.shareRow.setEnabled(false);
                    // Each click uses the app-wide request queue.
                    RequestQueue requestQueue = AppInitializer.of(activity).getQueue();
                    // One object is passed as both the success and the error callback, and each
                    // callback enables shareRow again, so the row comes back whichever way the
                    // request ends.
                    RulesResponseListener responseListener = new RulesResponseListener(activity);
                    StringRequest req = new StringRequest(com.android.volley.Request.Method.GET, "https://api.publisher.example/app/xnumber/public/ruls.php", responseListener, responseListener);
                    // Volley's default timeout, no retries, backoff multiplier 1: exactly one
                    // attempt, with no Volley retry.
                    req.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(req);
                } else {
                    // With no active network nothing is queued. The shared ToastBuilder instance
                    // is set to this font, right-to-left layout and size 14 and applied before
                    // Toast.make, so these settings remain on that instance afterwards.
                    Typeface typeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
                    ToastBuilder builder =  ToastBuilder.getInstance();
                    builder.typeface = typeface;
                    builder.rtl = true;
                    builder.textSize = 14;
                    builder.apply();
                    Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
                }
                break;
            default:
                // Every action code outside 0 to 3 lands here and opens EduActivity with no
                // network check and without disabling any row.
                Intent intent = new Intent(activity, EduActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

}
