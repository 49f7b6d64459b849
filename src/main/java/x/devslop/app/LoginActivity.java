/*
 * Sets up the number field, the link text and a loading button. The field's watcher and the
 * button's click listener get the loaded font. NumberOtpRequest later reads inputField directly
 * when it sends.
 */
package x.devslop.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.kusu.loadingbutton.LoadingButton;

import app.listeners.BackPressCallback;
import app.listeners.ClickListener;
import app.listeners.PhoneTextWatcher;
import ui.BaseActivity;

/** Phone entry: the number, starting with "09", asks the server for a verification code. */
public class LoginActivity extends BaseActivity {

    public EditText inputField;
    public TextView linkText;
    public LoadingButton loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Dana-Light.ttf");
        inputField = findViewById(R.id.input_field);
        linkText = findViewById(R.id.link_text);
        loginButton = findViewById(R.id.login_button);
        // The watcher is added before the preset text, so it also runs on the prefilled value.
        inputField.addTextChangedListener(new PhoneTextWatcher(this, typeface));
        inputField.setText(R.string.pref);
        loginButton.setOnClickListener(new ClickListener(this, typeface, 2));
        // Mode 2 tells BackPressCallback that this is the login screen.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));
    }
}
