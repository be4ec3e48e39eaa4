/*
 * Shows a list of US domestic ports in a RecyclerView, one row per port with its full title, and
 * passes a tapped port to onClickItemListener. The constructor makes two copies of the caller's
 * list: original is only read, while items is what the rows show. filter rebuilds items from
 * original each time, so every search starts from the full list rather than from the last result.
 */
package com.talvano.shipmenttracker.fragments.BOL;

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
import com.talvano.shipmenttracker.server.models.csvModels.UsDomesticPorts;

import java.util.ArrayList;
import java.util.List;

/**
 * Port of Entry list adapter
 */
public class BOLPortOfEntryNumbersListAdapter extends RecyclerView.Adapter<BOLPortOfEntryNumbersListAdapter.ViewHolder> {

    /**
     * List shown by the adapter, a copy of the caller's list; filter() clears and refills it in
     * place.
     */
    private List<UsDomesticPorts> items;
    /**
     * Unfiltered copy that filter() reads from; nothing in this class changes it after
     * construction.
     */
    private List<UsDomesticPorts> original;

    private onClickItemListener onClickItemListener;

    private Activity activity;

    /**
     * Interface onClickItem
     *
     */
    public interface onClickItemListener {
        void onItemClick(UsDomesticPorts usDomesticPorts);
    }

    /**
     * Constructor BOLPortOfEntryNumbersListAdapter
     *
     */
    public BOLPortOfEntryNumbersListAdapter(List<UsDomesticPorts> items, Activity activity, onClickItemListener onClickItemListener) {
        this.items      = new ArrayList<>(items);
        this.original   = new ArrayList<>(items);
        this.onClickItemListener = onClickItemListener;
        this.activity = activity;
    }

    @Override
    public BOLPortOfEntryNumbersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_port_of_entry_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BOLPortOfEntryNumbersListAdapter.ViewHolder holder, int position) {
        holder.title.setText(this.items.get(position).getFullTitle());
        // The lambda keeps the bind-time position; filter() calls notifyDataSetChanged, so rows
        // are rebound and the position stays in step with items.
        holder.item.setOnClickListener(v -> onClickItemListener.onItemClick(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder made for one position is not reused
        // for another; onCreateViewHolder ignores viewType and inflates the same layout every
        // time.
        return position;
    }

    /**
     * View Holder
     *
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.item)
        RelativeLayout item;

        /**
         * ViewHolder
         *
         * @param itemView item layout view
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void filter(String charText){
        items.clear();
        // An empty query restores the whole list; charText must not be null, since isEmpty is
        // called on it.
        if(charText.isEmpty()){
            items.addAll(original);
        }else{
            // The match is a case-insensitive substring test: the query "abc" becomes "ABC" and
            // keeps a port whose upper-cased full title is "XABCY".
            charText = charText.toUpperCase();
            for(UsDomesticPorts port: original){
                if(port.getFullTitle().toUpperCase().contains(charText))
                    items.add(port);
            }
        }
        notifyDataSetChanged();
    }

}
