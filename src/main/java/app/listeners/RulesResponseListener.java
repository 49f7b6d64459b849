/*
 * Receives the rules-text reply for MenuActivity. On success the body is shown in a custom dialog
 * with a fixed title, using the medium font for the text and the bold font for the title. On error
 * a connectivity toast is shown. Both callbacks enable shareRow again as their last step, so the
 * row can be tapped again however the request ended.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

import toast.Toast;
import toast.ToastBuilder;

import x.devslop.app.MenuActivity;
import x.devslop.app.R;

public final class RulesResponseListener implements Response.Listener, Response.ErrorListener {

    private final MenuActivity activity;

    public RulesResponseListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Typeface tf = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
        ToastBuilder builder =  ToastBuilder.getInstance();
        builder.typeface = tf;
        builder.rtl = true;
        builder.textSize = 14;
        builder.apply();
        Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
        activity.shareRow.setEnabled(true);
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds for a StringRequest body; the text is shown as received, without parsing.
        String data = (String) response;
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
        // Inflated without a parent because the dialog receives the view through
        // setView.
        View v = activity.getLayoutInflater().inflate(R.layout.extra_ruls_dialog_container, null, false);
        TextView txt = v.findViewById(R.id.c_ruls_dialog_txt);
        TextView txt2 = v.findViewById(R.id.c_ruls_dialog_txt2);
        txt.setText(data);
        txt2.setText("قوانین و مقررات");
        Typeface tf1 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Dana-Medium.ttf");
        Typeface tf2 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Dana-Bold.ttf");
        txt.setTypeface(tf1);
        txt2.setTypeface(tf2);
        // The view has to be set before create().
        dlgBuilder.setView(v);
        Dialog dialog = dlgBuilder.create();
        // If getWindow returns null, requireNonNull throws before the dialog is shown. Otherwise
        // the transparent background leaves only the inflated layout visible, without the default
        // window background.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Reached only after show returns.
        activity.shareRow.setEnabled(true);
    }

}
