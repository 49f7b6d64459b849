/*
 * onCreate wires the views and their listeners. If a network is active, it queues three
 * independent requests: the header list, the first tab's banners and the session check; otherwise
 * it shows the retry dialog. Replies arrive on the main thread in any order, each handled by a
 * listener built with this screen and a mode number. The listeners reach back through the public
 * fields. The banner path ends in setupRecyclerView(), which shows whatever items holds.
 */
package x.devslop.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.List;

import adapters.BannerAdapter;
import app.carousel.CarouselItemDecoration;
import app.carousel.CarouselLayoutChangeListener;
import app.listeners.ActionResponseListener;
import app.listeners.ActivityResponseListener;
import app.listeners.BackPressCallback;
import app.listeners.ClickListener;
import app.listeners.HomeResponseListener;
import app.listeners.TabClickListener;
import app.listeners.UuidValidatorRequest;
import data.AppInitializer;
import data.BannerItem;
import progress.LoadingIndicator;
import ui.BaseActivity;

/** The signed-in home: the header image, two tabs of banners in a carousel, menu and pay. */
public class HomeActivity extends BaseActivity {

    /**
     * Starts empty and can be replaced by a listener; the adapter keeps the list it was given, so
     * a new list shows only after setupRecyclerView() runs again.
     */
    public List<BannerItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public Button firstButton, secondButton;
    public ImageView logoImage;
    /**
     * In this class only loadBanners() sets it, and the request there uses the same value.
     */
    public String url;
    private ProgressBar progressBar;
    private LoadingIndicator loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Dana-Light.ttf");
        recyclerView = findViewById(R.id.recycler_view);
        firstButton = findViewById(R.id.first_button);
        secondButton = findViewById(R.id.second_button);
        logoImage = findViewById(R.id.logo_image);
        progressBar = findViewById(R.id.progress_bar);
        // One indicator is kept in a field so the same instance goes to the ProgressBar and to the
        // banner listener.
        loadingIndicator = new LoadingIndicator();
        progressBar.setIndeterminateDrawable(loadingIndicator);

        // The mode number tells the shared listener class which tab it serves: 0 for the first, 1
        // for the second.
        firstButton.setOnClickListener(new TabClickListener(this, progressBar, 0));
        secondButton.setOnClickListener(new TabClickListener(this, progressBar, 1));
        logoImage.setOnClickListener(new ClickListener(this, typeface, 0));
        findViewById(R.id.menu_button).setOnClickListener(view -> startActivity(new Intent(this, MenuActivity.class)));
        findViewById(R.id.pay_button).setOnClickListener(view -> startActivity(new Intent(this, PayActivity.class)));
        // Mode 1 marks this screen to BackPressCallback; LoginActivity passes 2.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 1));

        // The three requests are queued together and do not wait on each other, so no reply
        // handler may assume another has arrived.
        if (isNetworkAvailable()) {
            loadHeaderImage();
            loadBanners();
            submitNumbers();
        } else {
            showErrorDialog();
        }
    }

    /** Shows items in the carousel; the carousel itself is set up on the first call. */
    public void setupRecyclerView() {
        // A null layout manager works as a first-call flag, so the layout change listener and the
        // decoration are added only once; later calls just swap the adapter.
        if (recyclerView.getLayoutManager() == null) {
            CarouselLayoutManager layoutManager = new CarouselLayoutManager();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnLayoutChangeListener(new CarouselLayoutChangeListener(layoutManager));
            recyclerView.addItemDecoration(new CarouselItemDecoration());
        }
        // A new adapter on each call rebinds every row from the current items.
        recyclerView.setAdapter(new BannerAdapter(this, items));
    }

    public void showErrorDialog() {
        showRetryDialog(0);
    }

    /** The header list: its image goes to logoImage. */
    public void loadHeaderImage() {
        Request<?> request = new JsonArrayRequest(Request.Method.GET,
                "https://service.example/app/xnumber/public/json.php?o=clbanner", null,
                new HomeResponseListener(this, progressBar, 1), new HomeResponseListener(this, progressBar, 1));
        // With zero retries each request is tried once within the default timeout, and a failure
        // goes straight to its error listener; every request in this class uses this policy.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }

    /** The first tab's banners. */
    public void loadBanners() {
        url = "https://service.example/app/xnumber/public/json.php?o=s1";
        // The bar is shown before the request goes out, and the listeners are given the bar.
        progressBar.setVisibility(View.VISIBLE);
        Request<String> request = new StringRequest(Request.Method.GET, url,
                new ActivityResponseListener(this, loadingIndicator, progressBar, 0), new HomeResponseListener(this, progressBar, 0));
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }

    /** The session check: a "2" reply signs the user out. */
    public void submitNumbers() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Request<String> request = new UuidValidatorRequest(new ActionResponseListener(this, prefs, 3),
                new HomeResponseListener(this, progressBar, 2), prefs.getString("numbers", ""), androidId);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }
}
