/*
 * Shows sellers as home tiles with a background image, a square icon and a name. A tap on a tile
 * passes the seller's id to a listener the caller supplies. The caller's list is kept by reference
 * and read directly by getItemCount and onBindViewHolder. Each tile is inflated from one layout,
 * and its views are bound through ButterKnife in the ViewHolder constructor before any bind call.
 * Only taps are wired to the listener here.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.utils.ImageLoader;

import java.util.List;

public class AcceptedSellerListHomeAdapter extends RecyclerView.Adapter<AcceptedSellerListHomeAdapter.ViewHolder> {
    private static String TAG = AcceptedSellerListHomeAdapter.class.getSimpleName();
    private Context mContext;
    private List<Seller> acceptedSellers;
    private LayoutInflater inflater;
    private ItemOnClickListener mListener;

    public interface ItemOnClickListener {
        void onSellerClick(int sellerId);
        boolean onLongClick(int sellerId, int position);//return false 表示不消费 Long Click 事件
    }
    public AcceptedSellerListHomeAdapter(Context context, List<Seller> acceptedSellers, ItemOnClickListener listener) {
        this.mContext = context;
        this.acceptedSellers = acceptedSellers;
        this.inflater = LayoutInflater.from(context);
        this.mListener  = listener;
    }
    @Override
    public int getItemCount() {
        // A null list yields zero tiles, so no bind call happens.
        return acceptedSellers != null ? acceptedSellers.size() :0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Seller seller = acceptedSellers.get(position);
        // Both image addresses are the same fixed base followed by a relative path from the
        // seller. The icon goes through showSquareImage and the background through showImage, and
        // neither call is given a placeholder resource.
        String icoUrl = "http://b.shop.example/" + seller.getLogoUrl();
        String bgUrl = "http://b.shop.example/" + seller.getBgImageUrl();
        ImageLoader.showSquareImage(mContext, icoUrl, holder.ivSellerIcon);
        ImageLoader.showImage(mContext, bgUrl, holder.ivSellerBackground);
        holder.tvSellerName.setText(seller.getTrueName());
        // The tap handler is replaced on each bind, so a recycled tile reports the id of the
        // seller it currently shows.
        holder.rlSeller.setOnClickListener(view -> mListener.onSellerClick(seller.getId()));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tile is inflated without attaching it to parent, since RecyclerView adds it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_seller_home, parent, false));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.home_seller_name) TextView tvSellerName;
        @Bind(R.id.iv_bg_seller) ImageView ivSellerBackground;
        @Bind(R.id.iv_icon_seller) ImageView ivSellerIcon;
        @Bind(R.id.fragment_layout) RelativeLayout rlSeller;

        public ViewHolder(View itemView) {
            super(itemView);
             ButterKnife.bind(this, itemView);
        }
    }
}
