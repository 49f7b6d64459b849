/*
 * The code field's editor action triggers verify(). It locks the field and the back button, then
 * posts the typed code through OtpRequest with the "id" and "number" extras and the device's
 * ANDROID_ID. The reply goes to ActivityResponseListener in mode 1 with the number and the font,
 * and a failure to VerifyErrorListener.
 */
package x.devslop.app;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.listeners.ActivityResponseListener;
import app.listeners.OtpRequest;
import app.listeners.VerifyErrorListener;
import data.AppInitializer;
import ui.BaseActivity;

/** Code entry: the SMS code is sent with the "id" and "number" extras when the user is done. */
public class VerifyActivity extends BaseActivity {

    public EditText codeField;
    public Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        codeField = findViewById(R.id.code_field);
        backButton = findViewById(R.id.back_button);
        // Any editor action counts, whatever its id, and returning true consumes it.
        codeField.setOnEditorActionListener((view, actionId, event) -> {
            verify();
            return true;
        });
        // The phone entry is still under this screen.
        backButton.setOnClickListener(view -> finish());
    }

    private void verify() {
        String number = getIntent().getStringExtra("number");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Dana-Light.ttf");
        @SuppressLint("HardwareIds")
        String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both controls are locked before sending, so a second action cannot queue another request
        // while this one runs; nothing in this class enables them again.
        codeField.setEnabled(false);
        backButton.setEnabled(false);
        Request<String> request = new OtpRequest(new ActivityResponseListener(this, number, typeface, 1),
                new VerifyErrorListener(this), codeField.getText().toString(), getIntent().getStringExtra("id"), number, uuid);
        // One attempt within the default timeout, with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }
}
