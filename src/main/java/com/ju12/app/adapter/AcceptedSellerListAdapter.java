/*
 * Shows a list of sellers as card rows with a logo, a description and a name, and forwards taps
 * and long presses to a listener the caller supplies. The constructor keeps the caller's list by
 * reference, so getItemCount and onBindViewHolder read that same list. onCreateViewHolder inflates
 * one row layout, and the ViewHolder constructor binds its views through ButterKnife.
 * onBindViewHolder then fills those views for a position. It also sets the card's handlers, which
 * pass the seller's id to the listener, plus the position for long presses.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.utils.ImageLoader;

import java.util.List;

public class AcceptedSellerListAdapter extends RecyclerView.Adapter<AcceptedSellerListAdapter.ViewHolder> {
    private static String TAG = AcceptedSellerListAdapter.class.getSimpleName();
    private Context mContext;
    private List<Seller> acceptedSellers;
    private LayoutInflater inflater;
    private ItemOnClickListener mListener;

    public interface ItemOnClickListener {
        void onSellerClick(int sellerId);
        boolean onLongClick(int sellerId, int position);//return false 表示不消费 Long Click 事件
    }
    public AcceptedSellerListAdapter(Context context, List<Seller> acceptedSellers, ItemOnClickListener listener) {
        this.mContext = context;
        this.acceptedSellers = acceptedSellers;
        this.inflater = LayoutInflater.from(context);
        this.mListener  = listener;
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing, and onBindViewHolder is then never asked
        // for a row.
        return acceptedSellers != null ? acceptedSellers.size() :0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Seller seller = acceptedSellers.get(position);
        // The seller's relative logo path is appended to a fixed base address.
        // R.drawable.icon_logo is handed to showImage along with the address and the target view.
        String icoUrl = "http://b.shop.example/" + seller.getLogoUrl();
        ImageLoader.showImage(mContext, icoUrl, holder.sellerIco, R.drawable.icon_logo);
        holder.sellerDescription.setText(seller.getDescription());
        // The click handler is replaced on every bind, so a recycled card reports the id of the
        // seller it shows now, not the one it showed before.
        holder.cardView.setOnClickListener(view -> mListener.onSellerClick(seller.getId()));
        // seller with id 1 gets no long click handling, also when its row was recycled from another
        if (seller.getId()!=1) {
            holder.cardView.setOnLongClickListener(view -> {
                return mListener.onLongClick(seller.getId(), position);
            });
        } else {
            holder.cardView.setOnLongClickListener(null);
        }
        holder.sellerName.setText(seller.getTrueName());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent still
        // supplies the layout params for the inflated root.
        return new ViewHolder(inflater.inflate(R.layout.item_seller, parent, false));
    }


    /**
     * ButterKnife.bind fills the four annotated fields from itemView inside the constructor, so
     * they are set before onBindViewHolder first touches them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view) CardView cardView;
        @Bind(R.id.seller_ico) ImageView sellerIco;
        @Bind(R.id.seller_name) TextView sellerName;
        @Bind(R.id.seller_description) TextView sellerDescription;

        public ViewHolder(View itemView) {
            super(itemView);
             ButterKnife.bind(this, itemView);
        }
    }
}
