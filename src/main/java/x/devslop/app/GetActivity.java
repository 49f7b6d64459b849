/*
 * Shows the application and country passed in the launching intent. When a network is present, it
 * queues a token validation and a number request whose URL depends on the stored server choice,
 * then starts a background progress task; without a network it shows a toast and finishes. The ban
 * button leads to loadBan, which picks the ban URL the same way and sends the stored service and
 * id; showErrorDialog asks for confirmation before calling it. State is shared through the default
 * SharedPreferences under keys such as s, numbers, country, service, getNumber and getBan.
 */
package x.devslop.app;

import handlers.ErrorHandler;

import androidx.core.content.ContextCompat;

import data.AppInitializer;

import progress.LoadingIndicator;

import app.listeners.ActionResponseListener;
import app.listeners.BackPressCallback;
import app.listeners.CheckResponseListener;
import app.listeners.EmailOptionFlagRequest;
import app.listeners.GetClickListener;
import app.listeners.GetResponseListener;
import app.listeners.OptionIdRequest;
import app.listeners.ProgressRunnable;
import app.listeners.ValidatorRequest2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import android.preference.PreferenceManager;
import com.kusu.loadingbutton.LoadingButton;

import ui.BaseActivity;

public class GetActivity extends BaseActivity {
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     */
    public final Handler handler = new Handler();
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get);
        Intent intent = getIntent();
        // Either extra is null when the intent lacks it; setText then shows empty text.
        final String application = intent.getStringExtra("application");
        final String countryCode = intent.getStringExtra("countryCode");

        final Typeface regular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Regular.ttf");
        final Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Medium.ttf");
        final Typeface light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");

        // Its result is discarded here; later calls fetch the queue through
        // AppInitializer.of(this) again.
        AppInitializer.of(GetActivity.this);

        rootLayout = findViewById(R.id.root_layout);
        LinearLayout toolbar = findViewById(R.id.toolbar_layout);
        contentLayout = findViewById(R.id.content_layout);
        applicationView = findViewById(R.id.application_detail);
        countryView = findViewById(R.id.country_detail);
        headerView = findViewById(R.id.content_header);
        detailView1 = findViewById(R.id.content_detail_up);
        detailView2 = findViewById(R.id.content_detail_in);
        detailView3 = findViewById(R.id.content_detail_down);
        numberView = findViewById(R.id.number);
        getNumberButton = findViewById(R.id.get_number);
        getBanButton = findViewById(R.id.get_ban);
        progressBar = findViewById(R.id.indeterminateBar);

        applicationView.setTypeface(regular);
        countryView.setTypeface(regular);
        headerView.setTypeface(medium);
        numberView.setTypeface(medium);
        detailView1.setTypeface(regular);
        detailView2.setTypeface(regular);
        detailView3.setTypeface(regular);
        getNumberButton.setTypeface(medium);
        getBanButton.setTypeface(medium);

        countryView.setText(countryCode);
        applicationView.setText(application);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a null active network counts as offline.
        boolean isConnected = activeNetworkInfo != null;
        if (isConnected) {
            @SuppressLint("HardwareIds")
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GetActivity.this);

            // The token stored under numbers, or empty when none was saved, is sent to the
            // validator together with the device's Android ID.
            String token = prefs.getString("numbers","");
            // Validation is queued first, but the queue sends it and the number request in
            // parallel, so their responses may arrive in either order.
            final Request validatorRequest = new ValidatorRequest2(new ActionResponseListener(this, prefs, 2), new ErrorHandler(7), token, androidId);
            validatorRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppInitializer.of(this).getQueue().add(validatorRequest);

            // Reads the same default preferences as prefs, so token1 equals token.
            SharedPreferences numberPrefs = PreferenceManager.getDefaultSharedPreferences(GetActivity.this);
            String s = numberPrefs.getString("s", "");
            String country = numberPrefs.getString("country", "");
            String service = numberPrefs.getString("service", "");
            String token1 = numberPrefs.getString("numbers", "");
            // s1 and s2 each store their own number URL under getNumber. Any other value leaves
            // getNumber as it already was, or empty if it was never set.
            switch (s) {
                case "s1":


                    SharedPreferences.Editor s1Editor = numberPrefs.edit();
                    s1Editor.putString("getNumber", "https://app.example/api/result/number.php");
                    // apply updates the in-memory map at once, so the getString for getNumber
                    // below already sees the new URL before the disk write finishes.
                    s1Editor.apply();
                    break;

                case "s2":
                    SharedPreferences.Editor s2Editor = numberPrefs.edit();
                    s2Editor.putString("getNumber", "https://app.example/api/result/s2/number.php");
                    s2Editor.apply();
                    break;



            }

            final ProgressBar loadingBar = findViewById(R.id.spin_kit);
            // One indicator drawable is set on the spinner and also handed to
            // CheckResponseListener, together with the spinner and the preferences.
            final LoadingIndicator loadingIndicator = new LoadingIndicator();
            loadingBar.setIndeterminateDrawable(loadingIndicator);
            String getNumberUrl = numberPrefs.getString("getNumber", "");
            final Request<String> stringRequest;
            // The request carries token1, country and service. Success goes to
            // CheckResponseListener and errors go to GetResponseListener with mode 3.
            stringRequest = new EmailOptionFlagRequest(getNumberUrl, new CheckResponseListener(this, token1, loadingIndicator, loadingBar, numberPrefs), new GetResponseListener(this, 3), token1, country, service);
            // Zero retries, so a timeout reaches the error listener once instead of being resent.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppInitializer.of(this).getQueue().add(stringRequest);
            // ProgressRunnable runs on its own thread, off the UI thread, and receives this
            // activity and DEFAULT_VALUE.
            Thread thread = new Thread(new ProgressRunnable(this, DEFAULT_VALUE));
            thread.start();
        } else {
            toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
            toastBuilder.typeface = light;
            toastBuilder.rtl = true;
            toastBuilder.textSize = 14;
            toastBuilder.apply();
            toast.Toast.make(GetActivity.this,"لطفا اینترنت خود را بررسی کنید").show();
            // finish() only schedules the close, so the button and back-press wiring below still
            // runs.
            finish();
        }
        // Both buttons use GetClickListener, told apart by index 0 for the number button and 1 for
        // the ban button. The back-press callback is registered with this activity as lifecycle
        // owner, so it is removed when the activity is destroyed.
        getNumberButton.setOnClickListener(new GetClickListener(this, DEFAULT_VALUE));
        getBanButton.setOnClickListener(new GetClickListener(this, 1));
        getOnBackPressedDispatcher().addCallback(GetActivity.this, new BackPressCallback(this,DEFAULT_VALUE));


    }
    public void loadBan() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GetActivity.this);
        String s = prefs.getString("s","");
        String service = prefs.getString("service","");
        // The ban request uses the token stored under id, not the numbers token used in onCreate.
        String token1 = prefs.getString("id", "");


        // As in onCreate, s picks the ban URL and apply makes it readable at once; any other value
        // of s leaves getBan as it was.
        switch (s) {
            case "s1":
                SharedPreferences.Editor s1Editor = prefs.edit();
                s1Editor.putString("getBan", "https://app.example/api/result/ban.php");
                s1Editor.apply();
                break;

            case "s2":
                SharedPreferences.Editor s2Editor = prefs.edit();
                s2Editor.putString("getBan", "https://app.example/api/result/s2/ban.php");
                s2Editor.apply();
                break;

        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null;
        if (isConnected) {
            String getBan = prefs.getString("getBan", "");
            //Progress bar
            if (getBanButton.isEnabled()) {
                getBanButton.setClickable(false);
                getBanButton.setEnabled(false);
                getBanButton.startLoading();
            }

            // Success and error both go to GetResponseListener, with mode 0 for a response and
            // mode 1 for an error.
            Request<String> getRequest = new OptionIdRequest(getBan, new GetResponseListener(this, 0),new GetResponseListener(this, 1), service, token1);
            getRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppInitializer.of(this).getQueue().add(getRequest);

        } else {
            // Built here only for the offline toast.
            final Typeface light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
            toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
            toastBuilder.typeface = light;
            toastBuilder.rtl = true;
            toastBuilder.textSize = 14;
            toastBuilder.apply();
            toast.Toast.make(GetActivity.this,"لطفا اینترنت خود را بررسی کنید").show();
        }
    }

    /** getBanButton's dialog: its action gives the number back. */
    public void showErrorDialog() {
        // A null negative listener just dismisses the dialog; only the positive button calls
        // loadBan.
        new AlertDialog.Builder(this)
                .setMessage("شماره لغو شود؟")
                .setPositiveButton("لغو شماره", (dialog, which) -> loadBan())
                .setNegativeButton("بازگشت", null)
                .show();
    }

    public ConstraintLayout rootLayout,contentLayout;
    public TextView applicationView,countryView,headerView,detailView1,detailView2,detailView3,numberView;
    public LoadingButton getNumberButton,getBanButton;
    public int retryCount = 0;
    public ProgressBar progressBar;

    /**
     * Index passed for the number button, the progress task and the back-press callback.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rootLayout.setBackgroundColor(ContextCompat.getColor(GetActivity.this,R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(GetActivity.this,R.color.colorPrimary));

        Window window = getWindow();
        // Clearing the translucent status flag and drawing system bar backgrounds are both
        // required before setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(GetActivity.this,R.color.colorPrimary));
    }
}
