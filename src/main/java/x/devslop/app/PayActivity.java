/*
 * onCreate wires the amount field's watcher and four PayClickListeners. It then loads the balance
 * if a network is active; otherwise it shows the retry dialog in mode 1. The three presets use
 * modes 0 to 2 and the pay button mode 3. amountLabel, amountInput and payButton are public
 * fields, and the listeners built with this screen get the screen itself.
 */
package x.devslop.app;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.listeners.AccountResponseListener;
import app.listeners.BalanceRequest;
import app.listeners.PayClickListener;
import app.listeners.PriceTextWatcher;
import data.AppInitializer;
import ui.BaseActivity;

/** The balance and the payment: a preset or typed amount opens the payment page. */
public class PayActivity extends BaseActivity {

    public TextView amountLabel;
    public EditText amountInput;
    public Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        amountLabel = findViewById(R.id.amount_label);
        amountInput = findViewById(R.id.amount_input);
        payButton = findViewById(R.id.pay_button);
        // The watcher is given the whole screen, not just the field it watches.
        amountInput.addTextChangedListener(new PriceTextWatcher(this));
        findViewById(R.id.preset_one).setOnClickListener(new PayClickListener(this, 0));
        findViewById(R.id.preset_two).setOnClickListener(new PayClickListener(this, 1));
        findViewById(R.id.preset_three).setOnClickListener(new PayClickListener(this, 2));
        payButton.setOnClickListener(new PayClickListener(this, 3));
        if (isNetworkAvailable()) {
            requestBalance();
        } else {
            showErrorDialog();
        }
    }

    public void showErrorDialog() {
        showRetryDialog(1);
    }

    /** Loads the balance into amountLabel. */
    public void requestBalance() {
        // One AccountResponseListener object serves as both the success and the error listener.
        AccountResponseListener listener = new AccountResponseListener(this);
        Request<String> request = new BalanceRequest(listener, listener,
                PreferenceManager.getDefaultSharedPreferences(this).getString("numbers", ""));
        // One attempt within the default timeout, with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }
}
