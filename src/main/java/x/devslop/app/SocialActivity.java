/*
 * onCreate queues two independent requests when a network is active: the service list from the
 * address in the "linkJson" extra, and the session check. Otherwise it shows the retry dialog in
 * mode 2. Both replies come on the main thread to listeners built with this screen.
 * SocialListListener handles the list in mode 0 and the check's failure in mode 1.
 */
package x.devslop.app;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import adapters.ServiceItem;
import app.listeners.ActionResponseListener;
import app.listeners.SocialListListener;
import app.listeners.ValidatorRequest;
import data.AppInitializer;
import ui.BaseActivity;

/** A banner's services, from the banner's "linkJson" extra. */
public class SocialActivity extends BaseActivity {

    /**
     * Starts empty. ServiceAdapter builds its rows from a list of this type, and their taps read
     * this screen's "panel" extra.
     */
    public List<ServiceItem> itemList = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        recyclerView = findViewById(R.id.recycler_view);
        if (isNetworkAvailable()) {
            loadLinkPage();
            sendNumbers();
        } else {
            showErrorDialog();
        }
    }

    public void showErrorDialog() {
        showRetryDialog(2);
    }

    public void loadLinkPage() {
        // The extra is used as the URL as it is; BannerAdapter always sets it, but a launch
        // without it passes null here.
        Request<String> request = new StringRequest(Request.Method.GET, getIntent().getStringExtra("linkJson"),
                new SocialListListener(this, 0), new SocialListListener(this, 0));
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }

    /** The session check: a "2" reply signs the user out. */
    public void sendNumbers() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ActionResponseListener takes the reply in mode 1; HomeActivity runs its check with mode
        // 3 and UuidValidatorRequest instead.
        Request<String> request = new ValidatorRequest(new ActionResponseListener(this, prefs, 1),
                new SocialListListener(this, 1), prefs.getString("numbers", ""), androidId);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppInitializer.of(this).getQueue().add(request);
    }
}
