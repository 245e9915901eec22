/*
 * Binds a list of AppInfo entries to grid cells and opens a link when a cell is tapped. Each bind
 * splits the entry's name-and-link string at commas, shows the first piece as the title, and loads
 * the icon URL through Glide with the launcher icon as placeholder. The adapter keeps the caller's
 * list rather than a copy, so getItemCount and binding follow whatever that list holds.
 */
package adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.ads.AppInfo;
import connect.app.guidefordiamond.R;

/**
 * Grid of promoted apps: icon and title. A tap opens the link after the comma in the name when
 * there is one, else the app's store page.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {

    private final Activity activity;
    private final ArrayList<AppInfo> apps;

    public AppAdapter(Activity activity, ArrayList<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.m_ad_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppInfo app = apps.get(position);
        // Example: "Tips,market-link" splits into "Tips" and "market-link"; "Tips" or "Tips,"
        // gives one piece, since split drops trailing empty strings, and the tap then falls back
        // to the store page.
        final String[] nameAndLink = app.getNameAndLink().split(",");
        holder.title.setText(nameAndLink[0]);
        Glide.with(activity).load(app.getIconUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.m_ad_ic_launcher)).into(holder.icon);
        // Set on every bind because holders are recycled; the listener captures this entry's
        // pieces, so a listener left from an earlier bind would open another entry's link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = nameAndLink.length > 1 ? nameAndLink[1]
                        : "https://play.google.com/store/apps/details?id=" + app.getPackage();
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URL; catching it keeps the screen running and shows a long toast
                    // instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            // Looked up once per inflated cell, so binding a recycled holder doesn't search the
            // view tree again.
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
