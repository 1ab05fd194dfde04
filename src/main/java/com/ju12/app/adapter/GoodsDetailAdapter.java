/*
 * Shows a list of text rows followed by a list of image rows in a RecyclerView, using
 * BaseMultipleItemAdapter's split into header, content and bottom rows. Each text string becomes
 * one header row and each image path becomes one content row, with no bottom rows. The base class
 * chooses which onCreate method builds a row. onBindViewHolder tells rows apart by holder class
 * and shifts content positions back by the header count.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.utils.ImageLoader;

import java.util.List;

public class GoodsDetailAdapter extends BaseMultipleItemAdapter {
    private static final String TAG = GoodsDetailAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<String> text;
    private List<String> imgs;

    public GoodsDetailAdapter(Context context, List<String> text, List<String> imgs) {
        super(context);
        this.text = text;
        this.imgs = imgs;
        this.inflater = LayoutInflater.from(context);
        // Each text entry gives one header row, and a null list gives zero headers rather than
        // failing.
        mHeaderCount = (text == null) ? 0 : text.size();
        mBottomCount = 0;
    }

    @Override
    public int getContentItemCount() {
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.simple_item_text_view, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        return new ImageViewHolder(inflater.inflate(R.layout.simple_item_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).textView.setText(text.get(position));
        }
        if (holder instanceof ImageViewHolder) {
            // Content rows come after the headers, so the header count is subtracted: with three
            // text entries, position 3 loads imgs.get(0). The stored path is appended to a fixed
            // host prefix.
            String filePath = "http://b.mall.example/" + imgs.get(position - mHeaderCount);
            ImageLoader.showImage(mContext, filePath, ((ImageViewHolder) holder).imageView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_view)
        TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_view)
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
