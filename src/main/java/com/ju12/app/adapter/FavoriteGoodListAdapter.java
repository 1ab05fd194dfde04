/*
 * Lists favorite goods as cards with an image and a title. A tap on a card hands the whole Goods
 * object to a listener the caller supplies. The goods list is kept by reference from the
 * constructor. Rows are inflated from one layout whose views ButterKnife binds in the ViewHolder
 * constructor.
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
import com.ju12.app.model.bean.Goods;
import com.ju12.app.utils.ImageLoader;

import java.util.List;

public class FavoriteGoodListAdapter extends RecyclerView.Adapter<FavoriteGoodListAdapter.ViewHolder> {
    private static String TAG = FavoriteGoodListAdapter.class.getSimpleName();
    private Context mContext;
    private List<Goods> goods;
    private OnClickListener mListener;
    private LayoutInflater inflater;
    public interface OnClickListener {
        void OnItemClick(Goods goods);
    }

    public FavoriteGoodListAdapter(Context context,List<Goods> goods,OnClickListener listener) {
        this.mContext = context;
        this.goods = goods;
        this.mListener = listener;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getItemCount() {
        // A null list means zero rows, so onBindViewHolder is never called.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Goods good = goods.get(position);
        // The image address is the fixed base followed by the item's relative image path. No
        // placeholder resource is passed, unlike the seller card list.
        String icoUrl = "http://b.shop.example/" + good.getImg();
        ImageLoader.showImage(mContext, icoUrl, holder.goodsImg);
        holder.goodTitle.setText(good.getName());
        // The Goods object itself, captured as final at bind time, goes to the listener instead of
        // an id. The handler is replaced on each bind, so recycled cards report their current
        // item.
        holder.cardView.setOnClickListener(view -> mListener.OnItemClick(good));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView attaches it.
        return new ViewHolder(inflater.inflate(R.layout.item_goods, parent, false));
    }


    /**
     * ButterKnife fills the three annotated fields in the constructor, before any bind call reads
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view) CardView cardView;
        @Bind(R.id.goods_title) TextView goodTitle;
        @Bind(R.id.good_img) ImageView goodsImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
