/*
 * Handles taps on PayActivity's preset and pay controls using an option code. Options 0 to 2 fill
 * the amount field with a preset and label the pay button to match. Any other code validates the
 * field and opens a payment page in a browser. Validation strips every non-digit, rejects an empty
 * result and any amount outside 1,000 to 1,000,000, and requires an active network before leaving
 * the app. Each rejection shows a toast through the shared ToastBuilder with the light font.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import toast.Toast;
import toast.ToastBuilder;

import x.devslop.app.PayActivity;

public final class PayClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; 0, 1 and 2 pick a preset and every other value means the pay action.
     */
    private final int option;
    private final PayActivity activity;

    public PayClickListener(PayActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                // Presets are written with commas, which the pay branch strips again before
                // parsing, so "50,000" becomes 50000.
                activity.amountInput.setText("50,000");
                activity.payButton.setText("پرداخت ۵۰,۰۰۰ تومان");
                break;
            case 1:
                activity.amountInput.setText("100,000");
                activity.payButton.setText("پرداخت ۱۰۰,۰۰۰ تومان");
                break;
            case 2:
                activity.amountInput.setText("200,000");
                activity.payButton.setText("پرداخت ۲۰۰,۰۰۰ تومان");
                break;
            default:
                // A field with no digits shows a toast and goes no further.
                if (activity.amountInput.getText().toString().replaceAll("[\\D]", "").isEmpty()) {
                    Typeface tf = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/" + "Dana-Light.ttf");
                    ToastBuilder builder =  ToastBuilder.getInstance();
                    builder.typeface = tf;
                    builder.rtl = true;
                    builder.textSize = 14;
                    builder.apply();
                    Toast.make(activity, "لطفا مبلغ را وارد کنید").show();
                } else {
                    // Non-digits are removed before parsing, e.g. "1,250,000" gives 1250000. A
                    // double takes any number of digits, so a too long amount fails the range.
                    double number = Double.parseDouble(activity.amountInput.getText().toString().replaceAll("[\\D]", ""));
                    // Both bounds are accepted: 1,000 and 1,000,000 pass, while 999 and 1,000,001
                    // get the same range toast.
                    if (number > 1000000) {
                        Typeface tf = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/" + "Dana-Light.ttf");
                        ToastBuilder builder =  ToastBuilder.getInstance();
                        builder.typeface = tf;
                        builder.rtl = true;
                        builder.textSize = 14;
                        builder.apply();
                        Toast.make(activity, "مبلغ باید بین ۱,۰۰۰ تا ۱,۰۰۰,۰۰۰ تومان باشد").show();
                    } else if (number < 1000) {
                        Typeface tf = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/" + "Dana-Light.ttf");
                        ToastBuilder builder =  ToastBuilder.getInstance();
                        builder.typeface = tf;
                        builder.rtl = true;
                        builder.textSize = 14;
                        builder.apply();
                        Toast.make(activity, "مبلغ باید بین ۱,۰۰۰ تا ۱,۰۰۰,۰۰۰ تومان باشد").show();
                    } else {
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager.getActiveNetworkInfo() != null) {
                            // Hides the soft keyboard tied to the pay button's window before the
                            // browser is opened.
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(activity.payButton.getWindowToken(), 0);
                            // The digits are stripped from the field again instead of reusing the
                            // double, so the URL gets "1250000" for "1,250,000" and not
                            // "1250000.0".
                            String amount = activity.amountInput.getText().toString().replaceAll("[\\D]", "");
                            // Phone number saved in the app's preferences
                            String number2 = android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("numbers", "");
                            // The amount holds only digits; the phone part is an empty string when
                            // no "numbers" key is stored.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.publisher.example/app/xnumber/payment/pay.php?phone=" + number2 + "&amount=" + amount));
                            activity.startActivity(intent);
                            // The label repeats the field text as typed, commas included, not the
                            // stripped amount.
                            activity.payButton.setText("پرداخت " + activity.amountInput.getText().toString() + " تومان");
                        } else {
                            // No active network: nothing is opened and the field keeps its value.
                            Typeface tf = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/" + "Dana-Light.ttf");
                            ToastBuilder builder =  ToastBuilder.getInstance();
                            builder.typeface = tf;
                            builder.rtl = true;
                            builder.textSize = 14;
                            builder.apply();
                            Toast.make(activity, "لطفا اینترنت خود را بررسی کنید").show();
                        }
                    }
                }
        }
    }

}
