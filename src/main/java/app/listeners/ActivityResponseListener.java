/*
 * Handles successful Volley string responses for two screens, chosen by the mode passed to the
 * constructor. Mode 0 reads the response as a JSON array of banners. It rebuilds the home screen's
 * item list and refreshes its list view, then swaps the loading views for the tab buttons and
 * logo. Any other mode reads the response as a verification result. "1" saves the session keys and
 * opens the home screen, and anything else re-enables the verify form and shows an error toast.
 * What payload and extra hold depends on the mode, so a caller must pass the matching types or the
 * casts fail.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.BannerItem;
import progress.LoadingIndicator;
import toast.ToastBuilder;
import toast.Toast;
import ui.BaseActivity;
import x.devslop.app.HomeActivity;
import x.devslop.app.VerifyActivity;

public final class ActivityResponseListener implements Response.Listener
{
    public final int mode;
    public final BaseActivity host;
    public final Object payload;
    public final Object extra;

    /**
     * Argument order differs from field order: the last argument becomes the mode, the second
     * becomes payload and the third becomes extra.
     */
    public ActivityResponseListener(BaseActivity activity, Object param, Object arg2, int flag)
    {
        this.mode = flag;
        this.host = activity;
        this.payload = param;
        this.extra = arg2;
    }

    @Override
    public final void onResponse(Object response)
    {
        Object data = response;
        BaseActivity context;
        BaseActivity context2;

        switch (this.mode)
        {
            case 0:

                LoadingIndicator loadingIndicator = (LoadingIndicator) this.payload;
                final ProgressBar progressBar = (ProgressBar) this.extra;

                String mBannerJSON = (String) data;

                context = this.host;


                // The item list is replaced just before parsing. If parsing throws part way, the
                // list keeps only the entries read before the bad element, and setupRecyclerView
                // is skipped.
                try {
                    ((HomeActivity) context).items = new ArrayList<BannerItem>();
                    final JSONArray jsonArray = new JSONArray(mBannerJSON);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final BannerItem bannerItem = new BannerItem();
                        final JSONObject bannerItemJsonObject = jsonArray.getJSONObject(i);
                        // Every key is read with getString, so an element missing any of these
                        // five keys throws JSONException and parsing ends in the catch block.
                        bannerItem.image = bannerItemJsonObject.getString("img");
                        bannerItem.title = bannerItemJsonObject.getString("title");
                        bannerItem.linkJson = bannerItemJsonObject.getString("linkJson");
                        bannerItem.panel = bannerItemJsonObject.getString("panel");
                        bannerItem.dataTo = bannerItemJsonObject.getString("dataTo");
                        ((HomeActivity) context).items.add(bannerItem);
                    }
                    ((HomeActivity) context).setupRecyclerView();
                    ((HomeActivity) context).recyclerView.scheduleLayoutAnimation();

                    // The loading views are stopped and hidden only after the list is built. An
                    // empty array still reaches here and shows an empty list with the tabs and
                    // logo.
                    loadingIndicator.stop();
                    progressBar.setVisibility(View.GONE);
                    ((HomeActivity) context).firstButton.setVisibility(View.VISIBLE);
                    ((HomeActivity) context).secondButton.setVisibility(View.VISIBLE);
                    ((HomeActivity) context).logoImage.setVisibility(View.VISIBLE);
                } catch (final JSONException e) {

                    ((HomeActivity) context).showErrorDialog();
                    progressBar.setVisibility(View.GONE);
                }


                break;


            default:

                String respons = (String) data;
                context2 = this.host;

                // The reply is compared as an exact string, so a value such as " 1" or "true"
                // takes the failure branch.
                if (respons.equals("1")) {

                    // These two keys mark the stored session, and the sign-out click in
                    // ClickListener mode 3 removes the same two keys. apply writes to disk in the
                    // background, but the in-memory values change at once.
                    SharedPreferences.Editor editorS = PreferenceManager.getDefaultSharedPreferences(context2).edit();
                    editorS.putBoolean("start", true);
                    editorS.putString("numbers", (String) this.payload);
                    editorS.apply();

                    context2.startActivity(new Intent(context2, HomeActivity.class));


                } else {

                    ((VerifyActivity) context2).codeField.setEnabled(true);
                    ((VerifyActivity) context2).backButton.setEnabled(true);

                    // The toast settings live in one shared builder instance, so each caller sets
                    // the typeface, right-to-left direction and size again before showing a toast.
                    final ToastBuilder toastBuilder = ToastBuilder.getInstance();
                    toastBuilder.typeface = (Typeface) this.extra;
                    toastBuilder.rtl = true;
                    toastBuilder.textSize = 14;
                    toastBuilder.apply();
                    Toast.make(context2, "کد تایید اشتباه است")
                            .show();

                }


        }
    }
}
