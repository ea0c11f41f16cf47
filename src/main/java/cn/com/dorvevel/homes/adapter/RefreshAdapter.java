/*
 * Lists thermostats followed by one extra footer row whose text reflects the load-more state.
 * Positions 0 to list.size()-1 are thermostat rows and position list.size() is the footer;
 * getItemCount, getItemViewType and changeMoreStatus all rely on that last index. The adapter
 * keeps its own copy of the list, so setList must be called for changes to show. Row taps go to an
 * optional AdapterView.OnItemClickListener, and taps on the row's more button go to an optional
 * OnItemActionListener.
 */
package cn.com.dorvevel.homes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.listener.OnItemActionListener;

/**
 * The thermostats, one row each, and a footer row that says whether more are loading.
 */
public class RefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer states passed to changeMoreStatus. Any value other than LOADING_MORE shows the
     * pull-up text.
     */
    public static final int LOADING_MORE = 1;
    public static final int PULLUP_LOAD_MORE = 2;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private List<ThermostatBean> list = new ArrayList<>();
    private int moreStatus = PULLUP_LOAD_MORE;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnItemActionListener onItemActionListener;

    public RefreshAdapter(Context context, List<ThermostatBean> list) {
        this.context = context;
        setList(list);
    }

    public void setList(List<ThermostatBean> list) {
        // Null becomes an empty list; otherwise the entries are copied, so later changes to the
        // caller's list need another setList. With an empty list, only the footer shows.
        this.list = list == null ? new ArrayList<ThermostatBean>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public ThermostatBean getItem(int position) {
        return list.get(position);
    }

    /** 1 loading, 2 idle. */
    public void changeMoreStatus(int status) {
        moreStatus = status;
        // Only the footer, at index list.size(), is rebound. For example, with 5 thermostats the
        // footer is position 5.
        notifyItemChanged(list.size());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        onItemActionListener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the number of thermostats, for the footer, so the count is 1 even when the
        // list is empty.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_refresh_footer : R.layout.item_heat_device;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view.findViewById(R.id.footer_tv)).setText(moreStatus == LOADING_MORE ? R.string.loading_more : R.string.pull_up_load_more);
            return;
        }
        // The footer case returned above, so position is below list.size() here. Both temperatures
        // arrive in tenths of a degree and are divided by 10f; for example, 215 shows as 21.5 in
        // the item_device_temp format.
        ThermostatBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.item_device_name)).setText(bean.getDevice_name());
        ((TextView) view.findViewById(R.id.item_device_temp)).setText(context.getString(R.string.item_device_temp,
                bean.getInside_temparature() / 10f, bean.getCurrent_temprature() / 10f));
        ((TextView) view.findViewById(R.id.item_device_status)).setText(bean.isOnline() ? R.string.device_online : R.string.device_offline);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The parent argument is null and the id passed is the row view's id, so only
                    // the view and the position carry meaning for the listener.
                    onItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), v.getId());
                }
            }
        });
        view.findViewById(R.id.item_device_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    // The position is read at tap time, as for the row click. The view passed is
                    // the more button, not the row.
                    onItemActionListener.OnItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }
}
