/*
 * Reformats the amount field each time its text changes, then rewrites the pay button caption from
 * the result; only afterTextChanged does any work.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.text.DecimalFormat;

import x.devslop.app.PayActivity;

/** Formats the typed amount with thousands separators and mirrors it on the pay label. */
public final class PriceTextWatcher implements TextWatcher {

    public final PayActivity activity;

    public PriceTextWatcher(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        final PayActivity activity = this.activity;
        // The watcher detaches itself before setText, because changing the text inside
        // afterTextChanged would otherwise trigger it again without end. It is reattached after
        // the try block even when parsing fails.
        activity.amountInput.removeTextChangedListener(this);
        try {
            String original = s.toString();
            long longVal;
            if (original.contains(",")) {
                original = original.replaceAll(",", "");
            }
            // Commas are stripped first so an already formatted value parses again. For example,
            // "12,3456" becomes 123456 and is shown as "123,456". Empty text or a value beyond the
            // long range throws, and the text stays as typed.
            longVal = Long.parseLong(original);
            DecimalFormat formater = new DecimalFormat("#,###,###");
            String formatted = formater.format(longVal);
            activity.amountInput.setText(formatted);
            // The cursor is moved to the end because setText would otherwise reset it.
            activity.amountInput.setSelection(activity.amountInput.getText().length());
        } catch (Exception ex) {
            Log.d("Xnumber", "afterTextChanged: ");
        }
        activity.amountInput.addTextChangedListener(this);

        if (activity.amountInput.getText().toString().isEmpty())
            activity.payButton.setText("پرداخت");
        else
            activity.payButton.setText("پرداخت " + activity.amountInput.getText().toString() + " تومان");
    }
}
