/*
 * Shared Volley callback for GetActivity whose mode picks the reaction. On failure, each branch
 * first shows an internet-check toast. Mode 1 then restores the ban button, mode 3 closes the
 * screen, and every other mode restores the number button. On success, modes 0 and 2 close the
 * screen, and every other mode treats the reply as an SMS code. A reply of "2" means none has
 * arrived yet and re-enables the number button for another try; any other text is shown as the
 * code and both buttons are locked.
 */
package app.listeners;

import android.graphics.Typeface;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import x.devslop.app.GetActivity;

public final class GetResponseListener implements Response.Listener <String>, Response.ErrorListener {

    public final int mode;
    public final GetActivity activity;

    public GetResponseListener(GetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        final GetActivity activity = this.activity;
        switch (mode) {
            case 1:
                Typeface t2 = Typeface.createFromAsset(activity.getApplicationContext()
                        .getAssets(), "fonts/Dana-Light.ttf");
                // The toast builder is one shared instance, so its style fields are set and
                // applied right before each toast.
                toast.ToastBuilder toastBuilder1 = toast.ToastBuilder.getInstance();
                toastBuilder1.typeface = t2;
                toastBuilder1.rtl = true;
                toastBuilder1.textSize = 14;
                toastBuilder1.apply();
                toast.Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
                // Stopping the loading state and setting both enabled and clickable undo what was
                // set when the ban request started.
                activity.getBanButton.stopLoading();
                activity.getBanButton.setEnabled(true);
                activity.getBanButton.setClickable(true);
                break;
            case 3:
                Typeface t = Typeface.createFromAsset(activity.getApplicationContext()
                        .getAssets(), "fonts/Dana-Light.ttf");
                toast.ToastBuilder toastBuilder3 = toast.ToastBuilder.getInstance();
                toastBuilder3.typeface = t;
                toastBuilder3.rtl = true;
                toastBuilder3.textSize = 14;
                toastBuilder3.apply();
                toast.Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
                activity.finish();
                break;
            default:
                Typeface t1 = Typeface.createFromAsset(activity.getApplicationContext()
                        .getAssets(), "fonts/Dana-Light.ttf");
                toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
                toastBuilder.typeface = t1;
                toastBuilder.rtl = true;
                toastBuilder.textSize = 14;
                toastBuilder.apply();
                toast.Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
                // Mode 5, which GetClickListener uses for the SMS request, lands here and lets the
                // user tap the number button again.
                activity.getNumberButton.stopLoading();
                activity.getNumberButton.setEnabled(true);
                activity.getNumberButton.setClickable(true);
        }
    }

    @Override
    public final void onResponse(String response) {
        final GetActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Modes 0 and 2 ignore the reply text. CheckResponseListener uses mode 2 so that
                // its follow-up check closes the screen once it succeeds.
                activity.finish();
                break;

            case 2:
                activity.finish();
                break;

            default:
                // Mode 4 from GetClickListener lands here; "2" is the server's marker that no code
                // has been received yet.
                if (response.equals("2")) {
                    Typeface t1 = Typeface.createFromAsset(activity.getApplicationContext()
                            .getAssets(), "fonts/Dana-Light.ttf");
                    toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
                    toastBuilder.typeface = t1;
                    toastBuilder.rtl = true;
                    toastBuilder.textSize = 14;
                    toastBuilder.apply();
                    toast.Toast.make(activity, "کد دریافت نشده است \n کمی صبر و مجددا امتحان کنید").show();
                    activity.getNumberButton.stopLoading();
                    activity.getNumberButton.setEnabled(true);
                    activity.getNumberButton.setClickable(true);
                } else {
                    // Once a code arrives it is displayed, and both buttons stay disabled so no
                    // further number or ban request can be sent from this screen.
                    activity.numberView.setText(response);
                    activity.getNumberButton.setEnabled(false);
                    activity.getBanButton.setEnabled(false);
                    activity.getNumberButton.setClickable(false);
                    activity.getBanButton.setClickable(false);
                    activity.getNumberButton.stopLoading();
                }
        }
    }
}
