/*
 * Adapter that shows subscriptions as swipeable rows, each with a flag icon, a title, and forward
 * and remove actions. Each row's swipe offset is saved per position when its view detaches and
 * restored when a row at that position is bound again. Row taps, forward and confirmed removal are
 * passed to the caller's callback with the subscription at the bound position. Removal goes
 * through a cancelable confirmation dialog first.
 */
package com.talvano.shipmenttracker.fragments.shipments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.server.models.jsonModels.Subscription;

import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class MyShipmentsFragmentListAdapter extends RecyclerView.Adapter<MyShipmentsFragmentListAdapter.ViewHolder> {
    public static final String TAG = "MyShipmentsFragmentListAdapter";

    private List<Subscription> items;
    private onClickCallback onClickCallback;
    /**
     * Parallel to items: one saved swipe offset per position, sized from the list at construction
     * and starting at zero.
     */
    private int[] itemsOffset;
    private Activity activity;

    public MyShipmentsFragmentListAdapter(List<Subscription> items, Activity activity, onClickCallback onClickCallback) {
        this.items = items;
        this.activity = activity;
        this.onClickCallback = onClickCallback;
        itemsOffset = new int[items.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_common_shipment_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        // Tapping the revealed right-side area animates the row back to its rest position.
        View.OnClickListener clickListener = v -> {
            holder.swipeLayout.animateReset();
        };
        if (holder.rightView != null) {
            holder.rightView.setClickable(true);
            holder.rightView.setOnClickListener(clickListener);
        }

        // Every swipe event is received and ignored.
        holder.swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {
            }

            @Override
            public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {
            }

            @Override
            public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
            }

            @Override
            public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Restores where this row was last swiped to, or zero for a row never detached.
        holder.swipeLayout.setOffset(itemsOffset[position]);

        // A non-empty PARS number selects the CA flag and becomes the title; otherwise the US flag
        // is shown and the title comes from BOL, SCAC or file number.
        if (items.get(position).getPARSNumber() != null && !items.get(position).getPARSNumber().isEmpty()) {
            holder.en_img.setImageDrawable(ContextCompat.getDrawable(ShipmentTrackerApp.getInstance().
                    getApplicationContext(), R.drawable.icon_flag_ca));

            holder.title_shipment_txt.setText(items.get(position).getPARSNumber());
        } else {
            holder.en_img.setImageDrawable(ContextCompat.getDrawable(ShipmentTrackerApp.getInstance().
                    getApplicationContext(), R.drawable.icon_flag_us));

            if (items.get(position).getBOL() != null) {
                // A BOL that has several space-separated tokens after trimming is shown with each
                // space turned into a slash, e.g. "ABC 123" gives "ABC / 123".
                if ((items.get(position).getBOL().trim().split(" ").length > 1)) {
                    holder.title_shipment_txt.setText(items.get(position).getBOL().replace(" ", " / "));
                } else {
                    if (items.get(position).getSCAC() != null) {
                        // A single-token BOL is prefixed with the trimmed SCAC, e.g. SCAC "ABCD"
                        // and BOL "123" give "ABCD / 123".
                        holder.title_shipment_txt.setText(items.get(position).getSCAC().trim() + " / " + items.get(position).getBOL().trim());
                    } else {
                        holder.title_shipment_txt.setText(items.get(position).getBOL());
                    }
                }
            } else if (items.get(position).getSCAC() != null) {
                holder.title_shipment_txt.setText(items.get(position).getSCAC().trim());
            } else if (items.get(position).getFileNumber() != null) {
                holder.title_shipment_txt.setText(items.get(position).getFileNumber());
            }
        }

        // Expired subscriptions are dimmed to 30% opacity; both branches set alpha because holders
        // are reused.
        if (items.get(position).isExpired()) {
            holder.en_img.setAlpha(0.3f);
            holder.title_shipment_txt.setAlpha(0.3f);
        } else {
            holder.en_img.setAlpha(1.0f);
            holder.title_shipment_txt.setAlpha(1.0f);
        }

        // These listeners capture position as it was at bind time, not the holder's current
        // adapter position.
        holder.forward_linear.setOnClickListener(v -> {
            onClickCallback.onForward(items.get(position));
        });

        holder.remove_linear.setOnClickListener(v -> {
            // Removal needs confirmation: onRemove is only called from the positive button, and
            // cancel or a back press just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.alert_remove_shimpment));
            builder.setCancelable(true);

            builder.setNegativeButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());

            builder.setPositiveButton(ShipmentTrackerApp.getInstance().getApplicationContext().getString(R.string.yes), (dialogInterface, i) -> {
                onClickCallback.onRemove(items.get(position));
                dialogInterface.dismiss();
            });

            AlertDialog alert = builder.create();
            alert.show();
        });

        holder.layout.setOnClickListener(v -> {
            onClickCallback.onClickItem(position, items.get(position));
        });
    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        // A holder no longer tied to an adapter position has no slot to save into, so its offset
        // is dropped.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemsOffset[holder.getAdapterPosition()] = holder.swipeLayout.getOffset();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only hands a
        // pooled holder back to the same position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        LinearLayout layout;

        @BindView(R.id.item)
        SwipeLayout swipeLayout;

        @BindView(R.id.title_shipment_txt)
        TextView title_shipment_txt;

        @BindView(R.id.en_img)
        ImageView en_img;

        @BindView(R.id.right_view)
        LinearLayout rightView;

        @BindView(R.id.forward_linear)
        LinearLayout forward_linear;

        @BindView(R.id.remove_linear)
        LinearLayout remove_linear;

        /**
         * Fills the annotated fields through the generated binding; any required id missing from
         * the inflated layout fails here.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the caller; the adapter invokes these from row taps and button clicks on the
     * main thread.
     */
    public interface onClickCallback {
        void onClickItem(int position, Subscription subscription);

        void onRemove(Subscription subscription);

        void onForward(Subscription subscription);
    }
}
