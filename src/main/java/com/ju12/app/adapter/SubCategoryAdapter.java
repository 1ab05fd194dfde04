/*
 * Lists sub-categories as tappable text rows in a RecyclerView. Each row shows a category name in
 * black. A tap opens GoodsListActivity, with the seller id given to the constructor and that
 * category's name and id as intent extras. The list is kept as given and never changed here, and a
 * null list shows no rows.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.activity.GoodsListActivity;
import com.ju12.app.model.bean.Category;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
    private static final String TAG = SubCategoryAdapter.class.getSimpleName();
    private final List<Category> mSubCategories;
    private final Context mContext;
    private LayoutInflater mInflater;
    private int sellerId;

    public SubCategoryAdapter(Context context,
                              List<Category> result,
                              int sellerId) {
        mContext = context;
        mSubCategories = result;
        mInflater = LayoutInflater.from(mContext);
        this.sellerId = sellerId;
    }

    @Override
    public int getItemCount() {
        return (null != mSubCategories ? mSubCategories.size() : 0);
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_category_sub, parent, false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
        holder.tvSubCategory.setText(mSubCategories.get(position).getName());
        holder.tvSubCategory.setTextColor(mContext.getResources().getColor(R.color.black));
        // The id and name are read into locals at bind time for the lambda, so a tap sends the
        // category this row was bound to instead of looking up a position later.
        int id = mSubCategories.get(position).getId();
        String name = mSubCategories.get(position).getName();
        holder.tvSubCategory.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GoodsListActivity.class);
            // Every row's intent carries the same sellerId, alongside that row's own category.
            intent.putExtra("seller_id", sellerId);
            intent.putExtra("category_name", name);
            intent.putExtra("category_id", id);
            mContext.startActivity(intent);
        });
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.open_category)
        TextView tvSubCategory;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
