/*
 * Switches the home screen between its two tabs and loads the chosen tab's list. Each click first
 * stores the tab's endpoint in the activity's url field and restyles both buttons, then checks
 * connectivity. Online, it queues a single-attempt string request to that url, and the reply goes
 * to a HomeResponseListener that parses banners. Offline, it shows the error dialog and hides the
 * progress bar.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import data.AppInitializer;

import androidx.core.content.ContextCompat;
import x.devslop.app.HomeActivity;
import x.devslop.app.R;

public final class TabClickListener implements View.OnClickListener
{
    public final int mode;
    public final HomeActivity activity;
    public final ProgressBar progressBar;

    public TabClickListener(HomeActivity activity, ProgressBar progressBar, int index)
    {
        this.mode = index;
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onClick(View view)
    {
        final HomeActivity context;
        final StringRequest linksRequest;
        final RequestQueue linksQueue;
        boolean connected;
        final ProgressBar progressBar1;

        switch (this.mode)
        {
            case 0:

                context = this.activity;
                // The url is stored before the connectivity check, so it stays set to this tab
                // even when no request is sent.
                activity.url = "https://service.example/app/xnumber/public/json.php?o=s1";
                // The unselected button gets white with alpha 0x97, about 59 percent opacity, and
                // the second-tab background; the selected one gets opaque white and the first-tab
                // background.
                activity.secondButton.setTextColor(Color.parseColor("#97FFFFFF"));
                activity.secondButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.tab_second_button_white));
                activity.firstButton.setTextColor(Color.parseColor("#FFFFFF"));
                activity.firstButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.tab_first_button));
                connected = context.isNetworkAvailable();
                progressBar1 = this.progressBar;


                if (connected)
                {
                    // Success goes to HomeResponseListener mode 5, which parses the banner string.
                    // The error listener's mode 6 falls to its default branch, which, like every
                    // error branch, shows the dialog and hides the progress bar.
                    linksRequest = new StringRequest(
                            Request.Method.GET,
                            context.url,
                            new HomeResponseListener(context, progressBar1, 5),
                            new HomeResponseListener(context, progressBar1, 6)
                    );

                    // Zero retries with the default timeout, so there is one attempt only.
                    linksRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    linksQueue = AppInitializer.of(context).getQueue();
                    linksQueue.add(linksRequest);
                }
                else
                {
                    context.showErrorDialog();
                    progressBar1.setVisibility(View.GONE);
                }


                break;


            // Any mode other than 0 selects the second tab, mirroring the first with the styles
            // swapped.
            default:


                final HomeActivity contextS = this.activity;
                activity.url = "https://service.example/app/xnumber/public/json.php?o=s2";
                activity.firstButton.setTextColor(Color.parseColor("#97FFFFFF"));
                activity.firstButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.tab_second_button_white));
                activity.secondButton.setTextColor(Color.parseColor("#FFFFFF"));
                activity.secondButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.tab_first_button));
                boolean connectedD = contextS.isNetworkAvailable();
                final ProgressBar progressBarD = this.progressBar;

                if (connectedD)
                {
                    // Modes 3 and 4 of HomeResponseListener parse the reply and handle errors the
                    // same way 5 and 6 do for the first tab.
                    final StringRequest linksRequestD = new StringRequest(
                            Request.Method.GET,
                            contextS.url,
                            new HomeResponseListener(contextS, progressBarD, 3),
                            new HomeResponseListener(contextS, progressBarD, 4)
                    );

                    linksRequestD.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    final RequestQueue linksQueueD = AppInitializer.of(contextS).getQueue();
                    linksQueueD.add(linksRequestD);
                }
                else
                {
                    contextS.showErrorDialog();
                    progressBarD.setVisibility(View.GONE);
                }

                break;
        }
    }
}
