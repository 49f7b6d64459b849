/*
 * Binds each ServiceItem to an item_service row with its title, price and Glide-loaded icon. It
 * keeps two handles. context inflates rows and loads images. The owning SocialActivity supplies
 * the banner's panel through its intent and starts the next screen. A tap writes three preferences
 * and only then starts GetActivity, so the values are in place before that screen is created.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import x.devslop.app.GetActivity;
import x.devslop.app.R;
import x.devslop.app.SocialActivity;

/**
 * A banner's services. A tap stores the banner's panel as "s" with the service's country and code,
 * which GetActivity reads, and opens GetActivity.
 */
public final class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.Holder> {

    private final Context context;
    private final List<ServiceItem> items;
    private final SocialActivity activity;

    public ServiceAdapter(Context context, List<ServiceItem> items, SocialActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ServiceItem item = items.get(position);
        holder.title.setText(item.title);
        holder.price.setText(item.price);
        Glide.with(context).load(item.icon).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so GetActivity reads the new values. If the "panel" extra is missing,
            // putString with null removes "s" instead of storing a value.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("s", activity.getIntent().getStringExtra("panel"))
                    .putString("country", item.countryCode)
                    .putString("service", item.service)
                    .apply();
            // countryCode reaches GetActivity twice: as the "country" preference and as this
            // extra.
            Intent intent = new Intent(activity, GetActivity.class);
            intent.putExtra("application", item.application);
            intent.putExtra("countryCode", item.countryCode);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView price;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.service_icon);
            title = view.findViewById(R.id.service_title);
            price = view.findViewById(R.id.service_price);
        }
    }
}
