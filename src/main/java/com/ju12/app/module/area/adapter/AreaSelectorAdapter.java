/*
 * Lists Area items as one TextView row each in a RecyclerView and reports a row tap to the
 * OnItemClickListener given at construction, with the row position and its Area. The list is kept
 * by reference and read on every count and bind, so it must stay non-null.
 */
package com.ju12.app.module.area.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.model.bean.Area;

import java.util.List;

public class AreaSelectorAdapter extends RecyclerView.Adapter<AreaSelectorAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Area> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AreaSelectorAdapter(Context context, @NonNull List<Area> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.areaName.setText(mList.get(position).getName());

        // The click listener is set again on each bind, so a recycled row reports the item it was
        // last bound to; mListener must be non-null by the time a row is tapped.
        holder.areaName.setOnClickListener(v -> mListener.OnItemClick(position, mList.get(position)));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_area_selector, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text)
        TextView areaName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, Area area);
    }
}
