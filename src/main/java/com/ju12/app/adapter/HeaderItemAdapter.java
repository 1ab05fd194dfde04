/*
 * Lays out a seller's goods as a RecyclerView list with an optional seller header row, using
 * BaseMultipleItemAdapter's split into header, content and bottom rows. The header shows the
 * seller's background image and logo, and each content row shows one item's image, its name and an
 * AR button. Clicks are not handled here. They are passed to the OnClickListener given to the
 * constructor, along with the seller or goods object bound to that row. The goods list and the
 * seller can be swapped later through the replace methods, which also refresh the list.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.utils.ImageLoader;

import java.util.List;
import java.util.Map;

public class HeaderItemAdapter extends BaseMultipleItemAdapter {
    private static final String TAG = HeaderItemAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Seller mSeller;
    private List<Goods> goodsList;
    private OnClickListener mListener;
    private Map headerImgUrl;

    public HeaderItemAdapter(Context context, List<Goods> goodsList, Seller seller, boolean displayHeader, OnClickListener listener) {
        super(context);
        setGoodsList(goodsList);
        this.mSeller = seller;
        // Only a true flag sets one header row; with false the header count is left as the base
        // class set it.
        if (displayHeader) {
            mHeaderCount = 1;
        }
        mBottomCount = 0;
        inflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public int getContentItemCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        return new BottomViewHolder(inflater.inflate(R.layout.item_bottom, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            // Both header images are loaded from a fixed host prefix plus the seller's stored
            // paths, with default_seller and icon_logo passed along to the loader.
            ImageLoader.showImage(mContext, "http://b.mall.example/" + mSeller.getBgImageUrl(), ((HeaderViewHolder) holder).mShopImg, R.drawable.default_seller);
            ImageLoader.showImage(mContext, "http://b.mall.example/" + mSeller.getLogoUrl(), ((HeaderViewHolder) holder).mShopIcon, R.drawable.icon_logo);
            ((HeaderViewHolder) holder).mShopIcon.setOnClickListener(view -> mListener.OnSellerIconClick(mSeller));
        }

        if (holder instanceof ContentViewHolder) {
            // Goods rows follow the header, so with one header, position 1 maps to
            // goodsList.get(0); with mHeaderCount 0, position and index match.
            Goods goods = goodsList.get(position - mHeaderCount);
            // An empty or null image path gives a null URL instead of the bare host prefix.
            String url = TextUtils.isEmpty(goods.getImg()) ? null : "http://b.mall.example/" + goods.getImg();

            ((ContentViewHolder) holder).imgShowAR.setOnClickListener(view -> mListener.OnARButtonClick(goods));
            ImageLoader.showSquareImage(mContext, url, ((ContentViewHolder) holder).imgCommodity);
            ((ContentViewHolder) holder).imgCommodity.setOnClickListener(v -> mListener.OnGoodsClick(goods));
            ((ContentViewHolder) holder).tvCommodity.setText(goods.getName());
        }
    }

    /**
     * Swaps the goods and redraws every row; setGoodsList alone stores the list without notifying
     * RecyclerView.
     */
    public void replaceGoodsList(List<Goods> list) {
        this.setGoodsList(list);
        notifyDataSetChanged();
    }

    public void replaceSeller(Seller seller) {
        mSeller = seller;
        notifyDataSetChanged();
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_show_ar)
        ImageView imgShowAR;
        @Bind(R.id.tv_commodity)
        TextView tvCommodity;
        @Bind(R.id.img_commodity)
        ImageView imgCommodity;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.seller_ico)
        ImageView mShopImg;
        @Bind(R.id.img_shop_icon)
        ImageView mShopIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder{
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickListener {
        void OnSellerIconClick(Seller seller);

        void OnGoodsClick(Goods goods);

        void OnARButtonClick(Goods goods);
    }
}
