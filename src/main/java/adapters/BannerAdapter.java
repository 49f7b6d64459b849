/*
 * Binds each BannerItem of the given list to an inflated item_banner row and loads its image with
 * Glide. The list is kept by reference, so later changes show only after the adapter is notified
 * or replaced; HomeActivity makes a new adapter on each refresh. A tap hands the banner's linkJson
 * and panel to SocialActivity as extras. SocialActivity uses linkJson as its service list address,
 * and ServiceAdapter stores panel as the "s" preference.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import data.BannerItem;
import x.devslop.app.R;
import x.devslop.app.SocialActivity;

/** The carousel's banners; a tap opens the banner's service list. */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {

    private final Context context;
    private final List<BannerItem> items;

    public BannerAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BannerItem item = items.get(position);
        holder.title.setText(item.title);
        Glide.with(context).load(item.image).into(holder.image);
        // The lambda captures this row's item, and every bind sets a fresh listener, so a recycled
        // holder never opens the banner it showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SocialActivity.class);
            intent.putExtra("linkJson", item.linkJson);
            intent.putExtra("panel", item.panel);
            // context starts the activity; HomeActivity passes itself, so this runs from an
            // Activity and needs no new-task flag.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.banner_image);
            title = view.findViewById(R.id.banner_title);
        }
    }
}
