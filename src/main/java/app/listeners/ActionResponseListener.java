/*
 * Handles replies to several Volley requests, and mode decides both which screen target must be
 * and what extra must hold. Mode 0 shows the reply text in a popup on EduActivity, titled by extra
 * as a String. Modes 2 and 3, and every other mode, treat extra as SharedPreferences. When the
 * server answers "2", they clear the saved session keys and open LoginActivity from GetActivity,
 * HomeActivity or SocialActivity respectively. Any failed request instead expects a GetActivity
 * target and a Typeface extra, shows an internet-check toast and closes the screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

import x.devslop.app.EduActivity;
import x.devslop.app.GetActivity;
import x.devslop.app.HomeActivity;
import x.devslop.app.LoginActivity;
import x.devslop.app.R;
import x.devslop.app.SocialActivity;

public final class ActionResponseListener implements Response.Listener <String>, Response.ErrorListener {

    /**
     * Its type depends on the path taken: a popup title String for mode 0 on success,
     * SharedPreferences for the other success modes, and a Typeface on the error path; any other
     * type throws ClassCastException at the cast.
     */
    public final Object extra;
    public final int mode;
    public final ui.BaseActivity target;

    public ActionResponseListener(ui.BaseActivity target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The cast holds only when target is a GetActivity. The toast builder is one shared
        // instance, so its typeface, direction and size are set and applied right before the toast
        // is made.
        GetActivity activity = (GetActivity) target;
        toast.ToastBuilder builder = toast.ToastBuilder.getInstance();
        builder.typeface = (Typeface) extra;
        builder.rtl = true;
        builder.textSize = 14;
        builder.apply();
        toast.Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
        activity.finish();
    }

    @Override
    public final void onResponse(String response) {

        // Mode 1 has no case of its own, so a success reply for it takes the default branch and
        // needs a SocialActivity target.
        switch (mode) {
            case 0:
                EduActivity activity = (EduActivity) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                ViewGroup nullParent = null;
                // With a null parent, no parent supplies layout parameters for the popup layout's
                // root; the dialog sizes the view itself.
                View view = inflater.inflate(R.layout.popup_layout, nullParent);
                TextView t1 = view.findViewById(R.id.lp_desc);
                TextView t2 = view.findViewById(R.id.lp_name);
                t2.setText((String) extra);
                t1.setText(response);
                Typeface typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Dana-Medium.ttf");
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Dana-Bold.ttf");
                t1.setTypeface(typeface1);
                t2.setTypeface(typeface);
                builder.setView(view);
                Dialog mDialog = builder.create();
                // A transparent window background lets the popup layout's own background show
                // instead of the dialog frame; requireNonNull throws if the dialog has no window.
                Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.show();
                // The four option buttons are enabled once the reply has been put into the popup.
                activity.optionOne.setEnabled(true);
                activity.optionTwo.setEnabled(true);
                activity.optionThree.setEnabled(true);
                activity.optionFour.setEnabled(true);
                break;

            case 2:
                GetActivity getActivity = (GetActivity) target;
                // Only the exact reply "2" logs the user out; any other reply leaves prefs and the
                // screen unchanged.
                if (response.equals("2")) {
                    SharedPreferences prefs = (SharedPreferences) extra;
                    SharedPreferences.Editor editor = prefs.edit();
                    // Removing "start" and "numbers" drops the saved session before LoginActivity
                    // opens. apply updates the in-memory prefs at once and writes to disk later,
                    // so the new screen already sees the keys gone.
                    editor.remove("start");
                    editor.remove("numbers");
                    editor.apply();
                    getActivity.startActivity(new Intent(getActivity, LoginActivity.class));
                    getActivity.finish();
                }
                break;

            case 3:
                HomeActivity homeActivity = (HomeActivity) target;
                if (response.equals("2")) {
                    SharedPreferences prefs = (SharedPreferences) extra;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("start");
                    editor.remove("numbers");
                    editor.apply();
                    homeActivity.startActivity(new Intent(homeActivity, LoginActivity.class));
                    homeActivity.finish();
                }
                break;

            default:
                SocialActivity socialActivity = (SocialActivity) target;
                if (response.equals("2")) {
                    SharedPreferences prefs = (SharedPreferences) extra;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("start");
                    editor.remove("numbers");
                    editor.apply();
                    socialActivity.startActivity(new Intent(socialActivity, LoginActivity.class));
                    socialActivity.finish();
                }
        }
    }
}
