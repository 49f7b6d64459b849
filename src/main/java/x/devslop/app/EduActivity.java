/*
 * Shows a title and five option views in the app's fonts, and gives each option an
 * EduClickListener with its index 0 to 4. Callers can fetch a URL through loadFromServer, which
 * keeps all options disabled once a request is queued. onResume re-enables them, and a
 * configuration change repaints the root, navigation bar and status bar in the primary color.
 */
package x.devslop.app;

import banners.BannerResponseListener;
import data.AppInitializer;

import androidx.core.content.ContextCompat;

import app.listeners.ActionResponseListener;
import app.listeners.EduClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import ui.BaseActivity;

public class EduActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu);
        // Each createFromAsset call reads a font from the assets. Both typefaces are built once
        // here and shared by all six views.
        final Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Medium.ttf");
        final Typeface regular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Regular.ttf");

        optionOne = findViewById(R.id.optionOne);
        optionTwo = findViewById(R.id.optionTwo);
        optionThree = findViewById(R.id.optionThree);
        optionFour = findViewById(R.id.optionFour);
        optionFive = findViewById(R.id.optionFive);
        titleView = findViewById(R.id.title);
        rootLayout = findViewById(R.id.root);


        titleView.setTypeface(medium);
        optionOne.setTypeface(regular);
        optionTwo.setTypeface(regular);
        optionThree.setTypeface(regular);
        optionFour.setTypeface(regular);
        optionFive.setTypeface(regular);

        // Indices 0 to 4 tell EduClickListener which option was tapped; the first uses
        // DEFAULT_VALUE, which is 0.
        optionOne.setOnClickListener(new EduClickListener(this, DEFAULT_VALUE));
        optionTwo.setOnClickListener(new EduClickListener(this, 1));
        optionThree.setOnClickListener(new EduClickListener(this, 2));
        optionFour.setOnClickListener(new EduClickListener(this, 3));
        optionFive.setOnClickListener(new EduClickListener(this, 4));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the options that loadFromServer disabled, so they can be tapped again when the
        // activity returns to the foreground.
        optionOne.setEnabled(true);
        optionTwo.setEnabled(true);
        optionThree.setEnabled(true);
        optionFour.setEnabled(true);
        optionFive.setEnabled(true);
    }

    public void loadFromServer(String action, String title) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no default network, so no request is sent and a
        // toast is shown instead.
        if (activeNetworkInfo != null) {
            // Every option is disabled before the request is queued, so a second tap cannot send
            // another request from this screen.
            optionOne.setEnabled(false);
            optionTwo.setEnabled(false);
            optionThree.setEnabled(false);
            optionFour.setEnabled(false);
            optionFive.setEnabled(false);
            RequestQueue queue = AppInitializer.of(EduActivity.this).getQueue();
            // The response goes to ActionResponseListener with the title and mode 0; failures go
            // to BannerResponseListener.
            StringRequest getRequest = new StringRequest(Request.Method.GET, action,new ActionResponseListener(this, title, 0),new BannerResponseListener(this));
            // Zero retries: a timeout after the default interval reaches the error listener once
            // instead of being resent.
            getRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(getRequest);
        } else {
            // The light face is loaded only on this path, since only the toast uses it.
            Typeface light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dana-Light.ttf");
            toast.ToastBuilder toastBuilder = toast.ToastBuilder.getInstance();
            toastBuilder.typeface = light;
            toastBuilder.rtl = true;
            toastBuilder.textSize = 14;
            // Typeface, size and direction are set before apply() and before the toast is
            // created.
            toastBuilder.apply();
            toast.Toast.make(EduActivity.this,"لطفا اینترنت خود را بررسی کنید").show();
        }

    }

    public static final int DEFAULT_VALUE = 0;
    public ConstraintLayout rootLayout;
    public TextView titleView,optionOne,optionTwo,optionThree,optionFour,optionFive;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rootLayout.setBackgroundColor(ContextCompat.getColor(EduActivity.this,R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(EduActivity.this,R.color.colorPrimary));

        Window window = getWindow();
        // The status bar color takes effect only after the translucent flag is cleared and the
        // window draws system bar backgrounds, so these two flags must come before
        // setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(EduActivity.this,R.color.colorPrimary));
    }
}
