/*
 * Renders one flat list of Alert entries as two kinds of rows. An entry with a non-empty
 * titleCountry becomes a header row with a flag and the country title; every other entry becomes
 * an alert row with its title, date and content. getItemViewType decides the kind for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. The
 * adapter keeps the list it was constructed with and grows it in place through notifyData.
 */
package com.talvano.shipmenttracker.fragments.alerts;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.server.models.jsonModels.Alert;
import com.talvano.shipmenttracker.utils.DateUtil;

import java.util.List;

public class AlertsFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is stored as is, so notifyData appends to the caller's
     * list.
     */
    private List<Alert> items;

    private Activity activity;

    /**
     * ITEM and HEADER are the only values getItemViewType returns, and onCreateViewHolder inflates
     * a layout for each.
     */
    public static final int ITEM = 0;

    public static final int HEADER = 1;

    public static final String TAG = AlertsFragmentListAdapter.class.getSimpleName();

    public AlertsFragmentListAdapter(List<Alert> items, Activity activity) {

        this.items = items;

        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_alerts_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_alerts_item, parent, false);
            return new ViewHolder(view);

        } else {
            // Any other view type is rejected.
            throw new RuntimeException("No match for " + viewType + ".");
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int type = getItemViewType(position);

        if (type == AlertsFragmentListAdapter.HEADER) {

            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

            // A header whose titleCountry equals the Canadian title string, ignoring case, gets
            // the Canadian flag; any other non-null value gets the US flag.
            if (items.get(position).getTitleCountry() != null) {
                if (items.get(position).getTitleCountry().equalsIgnoreCase(ShipmentTrackerApp.getInstance()
                        .getApplicationContext().getString(R.string.alert_ca_title_msg))) {
                    holder.country_logo.setImageResource(R.drawable.icon_flag_ca);
                } else {
                    holder.country_logo.setImageResource(R.drawable.icon_flag_us);
                }

                holder.title_country_txt.setText(items.get(position).getTitleCountry());
            }
        } else if (type == AlertsFragmentListAdapter.ITEM) {

            ViewHolder holder = (ViewHolder) viewHolder;
            // A recycled holder still shows the alert it was bound to before; an empty field
            // below leaves its text empty.
            holder.alertTitle_txt.setText(null);
            holder.alertDate_txt.setText(null);
            holder.alertContent_txt.setText(null);

            // A null or empty title leaves the text view cleared by the reset above.
            if (items.get(position).getTitle() != null && !items.get(position).getTitle().isEmpty()) {
                // A title starting with a language code and a space loses those three characters,
                // e.g. "EN Port delay" becomes "Port delay".
                if (items.get(position).getTitle().startsWith("EN ") || items.get(position).getTitle().startsWith("FR ") ||
                        items.get(position).getTitle().startsWith("ES ")) {
                    String title = items.get(position).getTitle().
                            substring(3, items.get(position).getTitle().length());
                    if (title != null) {
                        holder.alertTitle_txt.setText(Html.fromHtml(title));
                    }
                } else {
                    // Titles without a language prefix, such as the server message row, are shown
                    // in full with their HTML interpreted.
                    holder.alertTitle_txt.setText(Html.fromHtml(items.get(position).getTitle()));
                }
            }

            if (items.get(position).getEffectiveDateFrom() != null &&
                    !items.get(position).getEffectiveDateFrom().isEmpty()) {
                // DateUtil turns the effective-from value into the displayed date text.
                holder.alertDate_txt.setText(DateUtil.convertDateToProperFormat(
                        items.get(position).getEffectiveDateFrom()));
            }

            if (items.get(position).getContent() != null && !items.get(position).getContent().isEmpty()) {
                String content = items.get(position).getContent();
                holder.alertContent_txt.setText(Html.fromHtml(content));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base class's result is discarded; the row kind comes only from the entry itself.
        super.getItemViewType(position);

        Alert item = items.get(position);

        // An entry whose titleCountry is empty rather than null still counts as an alert row.
        if (item.getTitleCountry() != null && !item.getTitleCountry().isEmpty()) {
            return HEADER;
        } else {
            return ITEM;

        }
    }

    /**
     * Holds the flag image and country title of a header row; ButterKnife fills both fields when
     * the holder is created.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.country_logo)
        ImageView country_logo;

        @BindView(R.id.title_country_txt)
        TextView title_country_txt;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the title, date and content views of an alert row, which ButterKnife binds in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.alertTitle_txt)
        TextView alertTitle_txt;

        @BindView(R.id.alertDate_txt)
        TextView alertDate_txt;

        @BindView(R.id.alertContent_txt)
        TextView alertContent_txt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Appends rather than replaces, so the fragment's two country lists add up. For example, a US
     * list of 3 entries followed by a CA list of 2 gives 5 rows. An empty list changes nothing,
     * and the whole list is redrawn after an append.
     */
    public void notifyData(List<Alert> list) {
        if (!list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
}
