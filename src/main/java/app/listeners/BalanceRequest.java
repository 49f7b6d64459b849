/*
 * Volley POST request that sends phone as the single "phone" form field to the balance endpoint,
 * handing the string reply or the error to the two AccountResponseListener callbacks.
 */
package app.listeners;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class BalanceRequest extends StringRequest {

    public final String phone;

    public BalanceRequest(AccountResponseListener listener, AccountResponseListener errorListener, String phone) {
        super(Method.POST, "https://service.example/app/xnumber/public/balance.php",
                listener, errorListener);
        this.phone = phone;
    }

    @Override
    public final Map <String, String> getParams() {
        Map <String, String> parameters = new HashMap<>();
        parameters.put("phone", phone);
        return parameters;
    }
}
