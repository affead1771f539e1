/*
 * RecyclerView adapter that shows SongInfo entries as an icon, name and description in
 * item_more_apps rows. onCreateViewHolder inflates a row, onBindViewHolder passes the item at that
 * position to the holder, and the holder reports a tapped row to the listener given at
 * construction.
 */
package com.beltetec.loibaihat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.models.SongInfo;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>  {
    private List<SongInfo> items;
    private final OnAppClickListener listener;

    @Override
    public MoreAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreAppsAdapter.ViewHolder holder, int position) {
        // The same listener goes to every bind, and each bind sets a fresh click handler that
        // captures that row's item.
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Its constructor binds the three row views, so they are ready before the first bind call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imgIcon;

        @BindView(R.id.txt_name)
        TextView name;

        @BindView(R.id.txt_description)
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final SongInfo item, final OnAppClickListener listener) {
            // Each SongInfo's icon id must name an image resource.
            imgIcon.setImageResource(item.getIconId());
            name.setText(item.getName());
            description.setText(item.getDescription());
            // This replaces the previous click handler, so a recycled row reports its new item. A
            // null listener would throw only when the row is tapped.
            itemView.setOnClickListener(view -> listener.onItemClick(item));
        }
    }

    /**
     * Receives the SongInfo of the tapped row.
     */
    public interface OnAppClickListener {
        void onItemClick (SongInfo songInfo);
    }

    public MoreAppsAdapter(List<SongInfo> items, OnAppClickListener listener) {
        this.items = items;
        this.listener = listener;
    }
}
