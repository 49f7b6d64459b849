/*
 * Routes button clicks on the home, login, menu, pay and social screens to their actions, taking
 * the branch from the mode fixed at construction. Most branches check connectivity first. They
 * then either start work, often a Volley request added to the queue obtained from AppInitializer,
 * or show a toast or the screen's error dialog. The dialog branches cancel their AlertDialog after
 * starting work online, and dismiss it before showing the error dialog offline. Only the menu
 * branch touches stored preferences, removing the session keys that ActivityResponseListener
 * writes.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import banners.BannerResponseListener;
import data.AppInitializer;
import handlers.ErrorHandler;
import toast.ToastBuilder;
import toast.Toast;
import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;
import x.devslop.app.HomeActivity;
import x.devslop.app.LoginActivity;
import x.devslop.app.MenuActivity;
import x.devslop.app.PayActivity;
import x.devslop.app.SocialActivity;

/**
 * One click handler for several screens. The mode fixes both the host cast and the payload type: 0
 * is HomeActivity with a Typeface, 1 is HomeActivity with an AlertDialog, 2 is LoginActivity with
 * a Typeface, 3 is MenuActivity with SharedPreferences, 4 is PayActivity with an AlertDialog, and
 * any other value is SocialActivity with an AlertDialog. A mismatch throws ClassCastException on
 * click.
 */
public final class ClickListener implements View.OnClickListener
{
    public final int mode;
    public final BaseActivity host;
    public final Object payload;

    /**
     * The mode is the last argument; arg1 becomes the payload, whose type the mode requires.
     */
    public ClickListener(BaseActivity activity, Object arg1, int index)
    {
        this.mode = index;
        this.host = activity;
        this.payload = arg1;
    }

    @Override
    public final void onClick(View view)
    {
        final BaseActivity context = this.host;
        final Object payload = this.payload;
        // Assigned only in mode 1; the other dialog branches use their own locals.
        final AlertDialog dialog1;

        switch (this.mode)
        {

            case 0:

                boolean b = ((HomeActivity) context).isNetworkAvailable();

                if (b)
                {
                    // Requests the banner list as a JSON array. BannerResponseListener receives
                    // the parsed array, and ErrorHandler with code 8 handles failures.
                    final Request bannersListRequest = new JsonArrayRequest(
                        Request.Method.GET,
                        "https://service.example/app/xnumber/public/json.php?o=clbanner",
                        null,
                        new BannerResponseListener((HomeActivity) context),
                        new ErrorHandler(8)
                    );

                    // Zero retries with the default timeout, so a slow or failed call is tried
                    // once and goes straight to the error listener.
                    bannersListRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    AppInitializer.of((HomeActivity) context).getQueue()
                        .add(bannersListRequest);
                }
                else
                {
                    // Offline clicks only show a toast; no request is queued.
                    final ToastBuilder toastBuilder = ToastBuilder.getInstance();
                    toastBuilder.typeface = (Typeface) payload;
                    toastBuilder.rtl = true;
                    toastBuilder.textSize = 14;
                    toastBuilder.apply();
                    Toast.make(context, "لطفا اینترنت خود را بررسی کنید")
                        .show();
                }

                break;


            case 1:

                boolean n = ((HomeActivity) context).isNetworkAvailable();
                // The payload is the dialog whose positive button DialogShowListener attached this
                // listener to.
                dialog1 = (AlertDialog) payload;

                if (n)
                {
                    ((HomeActivity) context).loadHeaderImage();
                    ((HomeActivity) context).loadBanners();
                    ((HomeActivity) context).submitNumbers();

                    // cancel runs any cancel listener before dismissing, while the offline path
                    // uses dismiss, which does not.
                    dialog1.cancel();

                }
                else
                {
                    dialog1.dismiss();

                    ((HomeActivity) context).showErrorDialog();
                }


                break;


            case 2:
            {
                final ConnectivityManager cm =
                (ConnectivityManager)((LoginActivity) context).getSystemService(Context.CONNECTIVITY_SERVICE);


                // Only a null active network counts as offline here; a non-null network is
                // accepted without checking whether it is connected.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


                if (activeNetwork != null) {

                    // The empty check and the length check show the same toast, so both cases look
                    // alike to the user.
                    if (((LoginActivity) context).inputField.getText().toString().isEmpty()) {
                        final ToastBuilder toastBuilder = ToastBuilder.getInstance();
                        toastBuilder.typeface = (Typeface) payload;
                        toastBuilder.rtl = true;
                        toastBuilder.textSize = 14;
                        toastBuilder.apply();
                        Toast.make(context, "لطفا شماره موبایل خود را وارد کنید")
                                .show();
                    } else {
                        int phoneLength = ((LoginActivity) context).inputField.getText().length();
                        // Inputs shorter than 11 characters are rejected: 10 characters shows the
                        // toast, while 11 or more sends the request. No upper bound or digit check
                        // is made.
                        if (phoneLength < 11) {
                            final ToastBuilder toastBuilder = ToastBuilder.getInstance();
                            toastBuilder.typeface = (Typeface) payload;
                            toastBuilder.rtl = true;
                            toastBuilder.textSize = 14;
                            toastBuilder.apply();
                            Toast.make(context, "لطفا شماره موبایل خود را وارد کنید")
                                    .show();
                            } else {

                                ((LoginActivity) context).inputField.setEnabled(false);
                                ((LoginActivity) context).linkText.setEnabled(false);
                                ((LoginActivity) context).loginButton.setClickable(false);
                                ((LoginActivity) context).loginButton.startLoading();
                                // The form is locked and the button set loading before the request
                                // is sent, so a second tap cannot queue another request. Two
                                // separate OtpResponseListener instances serve as the success and
                                // error listeners.
                                Request otpRequest = new NumberOtpRequest((LoginActivity) context,
                                        new OtpResponseListener((LoginActivity) context, ((Typeface) payload)),
                                        new OtpResponseListener((LoginActivity) context, ((Typeface) payload)));

                                // Single attempt, as in mode 0.
                                otpRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                AppInitializer.of(context).getQueue().add(otpRequest);
                            }

                    }
                }else{
                    final ToastBuilder toastBuilder = ToastBuilder.getInstance();
                    toastBuilder.typeface = (Typeface) payload;
                    toastBuilder.rtl = true;
                    toastBuilder.textSize = 14;
                    toastBuilder.apply();
                        Toast.make(context, "لطفا اینترنت خود را بررسی کنید")
                            .show();
                }



                break;
            }


            case 3:

                ((MenuActivity) context).clearRow.setEnabled(false);
                // clearRow is disabled first so a repeated tap cannot run this twice. Removing
                // only these two keys signs the user out and keeps other preferences.
                // LoginActivity then starts and this menu screen finishes, so back does not return
                // to it.
                SharedPreferences.Editor dataEditor = ((SharedPreferences) payload)
                    .edit();
                dataEditor.remove("start");
                dataEditor.remove("numbers");
                dataEditor.apply();
                ((MenuActivity) context).startActivity(
                        new Intent((MenuActivity) context,
                        LoginActivity.class)
                );
                ((MenuActivity) context).finish();

                break;


            case 4:

                final ConnectivityManager cm4 =
                    (ConnectivityManager) ((PayActivity) context).getSystemService(Context.CONNECTIVITY_SERVICE);


                NetworkInfo activeNetworkInfo4 = cm4.getActiveNetworkInfo();
                // Offline means a null active network, the same test as mode 2.
                boolean b4 = activeNetworkInfo4 != null;

                final AlertDialog alertDialog4 = (AlertDialog) payload;

                if (b4) {
                    ((PayActivity) context).requestBalance();
                    // The balance request starts before the dialog closes. The offline path
                    // dismisses it and shows the error dialog instead.
                    alertDialog4.cancel();

                } else {
                    alertDialog4.dismiss();
                    ((PayActivity) context).showErrorDialog();
                }

                break;

            // Any mode outside 0 to 4 lands here, and DialogShowListener passes 5 for the social
            // screen's dialog.
            default:


                final ConnectivityManager cm5 =
                        (ConnectivityManager) ((SocialActivity) context).getSystemService(Context.CONNECTIVITY_SERVICE);


                NetworkInfo activeNetworkInfo5 = cm5.getActiveNetworkInfo();
                boolean b5 = activeNetworkInfo5 != null;

                final AlertDialog alertDialog5 = (AlertDialog) payload;

                // Online, the link page load and the number submit start first, then the dialog is
                // cancelled; offline it is dismissed and the error dialog shown.
                if (b5) {
                    ((SocialActivity) context).loadLinkPage();
                    ((SocialActivity) context).sendNumbers();

                    alertDialog5.cancel();

                } else {
                    alertDialog5.dismiss();
                    ((SocialActivity) context).showErrorDialog();
                }

                break;
        }
    }
}
