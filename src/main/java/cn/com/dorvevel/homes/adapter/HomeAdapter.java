/*
 * Shows a list of strings in a RecyclerView, one inflated item_home row per entry, and passes row
 * taps to an OnItemActionListener. The list is held by reference, so the caller's changes to it
 * appear only after the adapter is notified.
 */
package cn.com.dorvevel.homes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.listener.OnItemActionListener;

/**
 * The home screen's rows, a text each; a tap reports the row.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> list;
    private final OnItemActionListener listener;

    public HomeAdapter(List<String> list, OnItemActionListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, since each bind looks the text view up by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.home_item_tv)).setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than the bound position, so a row
                // that moved after binding reports its current index. During layout changes it can
                // be NO_POSITION, which is -1.
                listener.OnItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
