/*
 * Serves as both success and error listener for home-screen Volley requests, with the mode
 * choosing what a reply means. Every error, in any mode, shows the screen's error dialog and hides
 * the progress bar. On success, modes 3 and 5 parse a JSON string of banners into the activity's
 * item list and rebuild its list view. Any other mode expects an already parsed JSON array and
 * loads its img entries into the logo. TabClickListener pairs mode 5 with 6 and mode 3 with 4 for
 * its two tabs.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.BannerItem;
import x.devslop.app.HomeActivity;

public final class HomeResponseListener implements Response.ErrorListener, Response.Listener
{
    public final int mode;
    public final HomeActivity activity;
    public final ProgressBar progressBar;

    public HomeResponseListener(HomeActivity activity, ProgressBar progressBar, int index)
    {
        this.mode = index;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        final ProgressBar progressBar1;
        HomeActivity context;

        // All five branches do the same thing, so the mode does not change error handling; modes
        // 3, 5 and 6 fall to the default branch.
        switch (this.mode)
        {

            case 0:

                progressBar1 = this.progressBar;
                context = this.activity;

                context.showErrorDialog();
                progressBar1.setVisibility(View.GONE);

                break;

            case 1:

                progressBar1 = this.progressBar;
                context = this.activity;

                context.showErrorDialog();
                progressBar1.setVisibility(View.GONE);

                break;

            case 2:

                progressBar1 = this.progressBar;
                context = this.activity;

                context.showErrorDialog();
                progressBar1.setVisibility(View.GONE);

                break;


            case 4:

                progressBar1 = this.progressBar;
                context = this.activity;

                context.showErrorDialog();
                progressBar1.setVisibility(View.GONE);

                break;


            default:


                progressBar1 = this.progressBar;
                context = this.activity;

                context.showErrorDialog();
                progressBar1.setVisibility(View.GONE);

                break;
    }


    }

    @Override
    public void onResponse(Object args1)
    {
        switch (this.mode)
        {

            case 3:

                // The cast assumes a StringRequest; a parsed JSONArray here would throw
                // ClassCastException.
                String mBannerJSON = (String)args1;
                final ProgressBar progressBar1 = this.progressBar;

                try {
                    // The list is replaced first, so a JSONException part way leaves only the
                    // entries before the bad element and skips the list rebuild.
                    this.activity.items = new ArrayList<BannerItem>();
                    JSONArray jsonArray = new JSONArray(mBannerJSON);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        final BannerItem bannerItem = new BannerItem();
                        final JSONObject bannerItemJsonObject = jsonArray.getJSONObject(i);
                        bannerItem.image = bannerItemJsonObject.getString("img");
                        bannerItem.title = bannerItemJsonObject.getString("title");
                        bannerItem.linkJson = bannerItemJsonObject.getString("linkJson");
                        bannerItem.panel = bannerItemJsonObject.getString("panel");
                        bannerItem.dataTo = bannerItemJsonObject.getString("dataTo");
                        this.activity.items.add(bannerItem);
                    }
                    // The list view is rebuilt from items and its layout animation scheduled, so
                    // an empty array shows an empty list.
                    this.activity.setupRecyclerView();
                    this.activity.recyclerView.scheduleLayoutAnimation();
                } catch (JSONException e) {

                    this.activity.showErrorDialog();
                    progressBar1.setVisibility(View.GONE);

                }


                break;


            case 5:

                // Same parsing as mode 3; TabClickListener uses this mode for the first tab.
                String mStBannerJSON = (String)args1;
                final ProgressBar progressBar1s = this.progressBar;

                try {
                    this.activity.items = new ArrayList<BannerItem>();
                    JSONArray jsonArray = new JSONArray(mStBannerJSON);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        final BannerItem bannerItemS = new BannerItem();
                        final JSONObject bannerItemJsonObjectS = jsonArray.getJSONObject(i);
                        bannerItemS.image = bannerItemJsonObjectS.getString("img");
                        bannerItemS.title = bannerItemJsonObjectS.getString("title");
                        bannerItemS.linkJson = bannerItemJsonObjectS.getString("linkJson");
                        bannerItemS.panel = bannerItemJsonObjectS.getString("panel");
                        bannerItemS.dataTo = bannerItemJsonObjectS.getString("dataTo");
                        this.activity.items.add(bannerItemS);
                    }
                    this.activity.setupRecyclerView();
                    this.activity.recyclerView.scheduleLayoutAnimation();
                } catch (JSONException e) {

                    this.activity.showErrorDialog();
                    progressBar1s.setVisibility(View.GONE);

                }


                break;


            default:


                // The default success branch needs a JSONArray, as a JsonArrayRequest delivers; a
                // String reply would throw ClassCastException.
                JSONArray linksArray = (JSONArray)args1;
                final ProgressBar progressBar1d = this.progressBar;

                // An empty array loads nothing and leaves the logo unchanged.
                for (int i = 0; i < linksArray.length(); i++) {

                    try {
                        final JSONObject linkObjectD = linksArray.getJSONObject(i);

                        final String mImage = linkObjectD.getString("img");
                        // Every element targets the same logo view, so each load replaces the
                        // previous request and the last element's image is the one shown.
                        com.bumptech.glide.Glide.with(this.activity).load(mImage).into(this.activity.logoImage);

                    } catch (JSONException e) {

                        // A malformed element calls showErrorDialog, but the loop goes on with the
                        // next element, so each bad element makes its own call.
                        this.activity.showErrorDialog();
                        progressBar1d.setVisibility(View.GONE);

                    }

                }

                break;
        }

    }
}
