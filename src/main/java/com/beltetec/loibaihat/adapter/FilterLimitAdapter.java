/*
 * Adapter that lists SongId names in item_spinner rows, with the same layout and view reuse as the
 * alphabet filter. It keeps the given list by reference and reads it directly for count, item, id
 * and row text.
 */
package com.beltetec.loibaihat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.models.SongId;

import java.util.List;

public class FilterLimitAdapter extends BaseAdapter {
    private Context context;
    private List<SongId> items;

    public FilterLimitAdapter(Context context, List<SongId> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SongId getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The reported id is SongId.getId, not the position, so selection by id refers to the item
        // itself.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated only when none is recycled, and its holder is attached as the tag
        // that is read back below.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_spinner, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        SongId item = items.get(position);
        holder = (ViewHolder)convertView.getTag();
        holder.txtSpinnerItem.setText(item.getName());
        // Marks the text selected so a marquee can scroll if the layout enables it.
        holder.txtSpinnerItem.setSelected(true);
        return convertView;
    }

    /**
     * Holds the bound TextView for one row view, which is created once per inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.txt_spinner_item)
        TextView txtSpinnerItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
