/*
 * One class plays two roles, chosen by the screen it was built with. Its success side fills
 * HomeActivity's items from a JSON array and refreshes the carousel. Its error side restores
 * EduActivity's five options and shows a styled toast. Each side casts the stored activity, so it
 * must be given the matching screen or the cast throws ClassCastException.
 */
package banners;

import android.graphics.Typeface;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.BannerItem;
import toast.Toast;
import toast.ToastBuilder;
import ui.BaseActivity;
import x.devslop.app.EduActivity;
import x.devslop.app.HomeActivity;

/**
 * Shows a JSON array of banners in HomeActivity's carousel, or, as EduActivity's error listener,
 * gives the options back after a failed request.
 */
public final class BannerResponseListener implements Response.Listener<JSONArray>, Response.ErrorListener {

    private final BaseActivity activity;

    public BannerResponseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        HomeActivity home = (HomeActivity) activity;
        try {
            // A new list replaces the old one, so banners from an earlier load are not kept; an
            // empty array gives an empty carousel.
            home.items = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                BannerItem item = new BannerItem();
                item.image = object.getString("img");
                item.title = object.getString("title");
                item.linkJson = object.getString("linkJson");
                item.panel = object.getString("panel");
                item.dataTo = object.getString("dataTo");
                home.items.add(item);
            }
            home.setupRecyclerView();
        } catch (JSONException e) {
            // This runs if any object lacks one of the five keys. getString throws, the loop stops
            // with the banners read so far left in items, the carousel is not refreshed, and the
            // error dialog shows instead.
            home.showErrorDialog();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EduActivity edu = (EduActivity) activity;
        // The options are enabled again so the user can pick once more after the failure.
        edu.optionOne.setEnabled(true);
        edu.optionTwo.setEnabled(true);
        edu.optionThree.setEnabled(true);
        edu.optionFour.setEnabled(true);
        edu.optionFive.setEnabled(true);
        // This style is global: it stays for every later toast anywhere in the app until another
        // apply().
        ToastBuilder builder = ToastBuilder.getInstance();
        builder.typeface = Typeface.createFromAsset(edu.getAssets(), "fonts/Dana-Light.ttf");
        builder.rtl = true;
        builder.textSize = 14;
        builder.apply();
        Toast.make(edu, "لطفا اینترنت خود را بررسی کنید").show();
    }
}
