/*
 * Loads the service list for SocialActivity. A successful reply is parsed as a JSON array of
 * services and shown in the activity's RecyclerView. A failed request or an unreadable reply shows
 * the activity's error dialog.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.ServiceAdapter;
import adapters.ServiceItem;
import x.devslop.app.SocialActivity;

public final class SocialListListener implements Response.ErrorListener, Response.Listener <String> {

    public final int mode;
    public final SocialActivity activity;

    public SocialListListener(SocialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both modes show the same error dialog.
        switch (mode) {
            case 0:
                activity.showErrorDialog();
                break;
            default:
                activity.showErrorDialog();
        }

    }

    @Override
    public void onResponse(String response) {
        SocialActivity activity = this.activity;
        try {
            // A fresh list replaces the old one before parsing. If parsing fails partway, itemList
            // holds only the items read so far and the previous adapter stays on screen.
            activity.itemList = new ArrayList <>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                ServiceItem item = new ServiceItem();
                JSONObject object = jsonArray.getJSONObject(i);
                // Each object must have all six keys; a missing one throws JSONException, which
                // ends the whole load with the error dialog.
                item.icon = object.getString("icon");
                item.title = object.getString("title");
                item.price = object.getString("price");
                item.countryCode = object.getString("countryCode");
                item.application = object.getString("application");
                item.service = object.getString("service");
                activity.itemList.add(item);
            }
            ServiceAdapter activityAdapter = new ServiceAdapter(activity, activity.itemList, activity);
            activity.recyclerView.setAdapter(activityAdapter);
            // A GridLayoutManager with a span of 1 lays the items out as a single column.
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
            activity.recyclerView.scheduleLayoutAnimation();
        } catch (JSONException e) {
            activity.showErrorDialog();
        }
    }
}
