/*
 * Shows US search results as a RecyclerView list. Each ResultRecord becomes a row inflated from
 * fragment_us_shipment_item and titled by carrier and master bill. A tap on the row hands the
 * record's file number, its position and the record itself to the onClickCallback passed in at
 * construction. Holders bind their views with ButterKnife.
 */
package com.talvano.shipmenttracker.fragments.usShipment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.server.models.xmlModels.us.findShipment.response.ResultRecord;

import java.util.List;

public class UsShipmentsListAdapter extends RecyclerView.Adapter<UsShipmentsListAdapter.ViewHolder> {
    public static final String TAG = UsShipmentsListAdapter.class.getSimpleName();
    private List<ResultRecord> items;
    private Activity activity;
    private onClickCallback onClickCallback;

    public interface onClickCallback {
        void onClickItem(String fileNumberToSearch, int listItemPosition, ResultRecord resultRecord);
    }

    /**
     * The list is kept by reference, so getItemCount and the click handler read it as it stands
     * when they run.
     */
    public UsShipmentsListAdapter(List<ResultRecord> items, Activity activity, onClickCallback onClickCallback) {
        this.items = items;
        this.activity = activity;
        this.onClickCallback = onClickCallback;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_us_shipment_item, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Carrier "ABC" with master bill "123" shows as "ABC / 123"; with no carrier only "123"
        // shows.
        if (items.get(position).getCarrier() != null){
            holder.title_shipment_txt.setText(items.get(position).getCarrier()+" / "+items.get(position).getMasterBill());
        } else {
            holder.title_shipment_txt.setText(items.get(position).getMasterBill());
        }

        // The lambda captures the position at bind time and looks the record up again when tapped,
        // so it uses whatever item sits at that index at that moment.
        holder.item_relative.setOnClickListener(v -> onClickCallback.onClickItem(items.get(position).getFileNum(), position, items.get(position)));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item) RelativeLayout item_relative;
        @BindView(R.id.title_shipment_txt) TextView title_shipment_txt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
