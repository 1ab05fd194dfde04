/*
 * Shows a seller's categories with two row kinds, one for categories that carry a subcategory list
 * and one for those that do not. getItemViewType chooses the kind by whether getSub() is null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then dispatches on the
 * holder's class. A row with subcategories gets a new SubCategoryAdapter over its sub list, shown
 * in a two-column grid set up once in the holder constructor. In both row kinds, the show-all
 * control starts GoodsListActivity with the seller id and the category's id and name as extras.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.activity.GoodsListActivity;
import com.ju12.app.model.bean.Category;
import com.ju12.app.view.DividerGridItemDecoration;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static String TAG = CategoryAdapter.class.getSimpleName();
    private final Context mContext;

    private LayoutInflater mInflater;
    private final List<Category> mCategories;
    /**
     * The seller whose categories are listed. It is passed to each SubCategoryAdapter and put into
     * every GoodsListActivity intent as seller_id.
     */
    private int sellerId;

    /**
     * results must not be null, because its size is read on every getItemCount call.
     */
    public CategoryAdapter(Context context, List<Category> results, int sellerId) {
        this.mContext = context;
        // The list is kept by reference, so the rows follow later changes to it once the adapter
        // is notified.
        this.mCategories = results;
        this.sellerId = sellerId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null sub list selects the plain row. An empty but non-null list still selects the
        // subcategory row.
        return mCategories.get(position).getSub() == null ? CATEGORY_TYPE.NO_SUBCATEGORY.ordinal() : CATEGORY_TYPE.SUBCATEGORY.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than SUBCATEGORY's ordinal gets the plain row.
        if (viewType == CATEGORY_TYPE.SUBCATEGORY.ordinal() ) {
            return new SubCategoryViewHolder(mInflater.inflate(R.layout.item_category_with_sub, parent, false));
        } else
            return new CategoryViewHolder(mInflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching by holder class matches the view type, because each view type creates
        // exactly one holder class.
        if (holder instanceof SubCategoryViewHolder) {
            ((SubCategoryViewHolder) holder).rvSubList.setAdapter(new SubCategoryAdapter(mContext, mCategories.get(position).getSub(),sellerId));
            ((SubCategoryViewHolder) holder).tvCategory.setText(mCategories.get(position).getName());
            ((SubCategoryViewHolder) holder).tvCategory.setTextColor(mContext.getResources().getColor(R.color.black));
            ((SubCategoryViewHolder) holder).btShowAllCategories.setOnClickListener(view -> {
                // The category is read from mCategories again when the click happens, using the
                // position captured when the row was bound.
                Intent intent = new Intent(mContext,GoodsListActivity.class);
                intent.putExtra("seller_id",sellerId);
                intent.putExtra("category_id",mCategories.get(position).getId());
                intent.putExtra("category_name",mCategories.get(position).getName());
                mContext.startActivity(intent);
            });

        } else if (holder instanceof CategoryViewHolder){
            ((CategoryViewHolder) holder).tvCategory.setText(mCategories.get(position).getName());
            ((CategoryViewHolder) holder).tvCategory.setTextColor(mContext.getResources().getColor(R.color.black));
            ((CategoryViewHolder) holder).btShowAllCategories.setOnClickListener(view -> {
                // These are the same three extras as in the subcategory row, in a different order,
                // which does not matter to an Intent.
                Intent intent = new Intent(mContext,GoodsListActivity.class);
                intent.putExtra("seller_id",sellerId);
                intent.putExtra("category_name",mCategories.get(position).getName());
                intent.putExtra("category_id",mCategories.get(position).getId());
                mContext.startActivity(intent);
            });

        }
    }


    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    /**
     * This is an inner class, not a static one, so its constructor can use the adapter's mContext
     * for the grid layout and the divider.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recycler_view)
        RecyclerView rvSubList;
        @Bind(R.id.category)
        TextView tvCategory;
        @Bind(R.id.open_category)
        LinearLayout openCategory;
        @Bind(R.id.show_all_categories)
        Button btShowAllCategories;

        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager and divider are set once per holder. Doing this in
            // onBindViewHolder instead would add another divider decoration on every rebind.
            rvSubList.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvSubList.addItemDecoration(new DividerGridItemDecoration(mContext));
        }
    }
    /**
     * The plain row's show-all control is an ImageView, while the subcategory row uses a Button
     * under the same id.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.category)
        TextView tvCategory;
        @Bind(R.id.show_all_categories)
        ImageView btShowAllCategories;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Only the ordinals are used, as the two view type numbers: SUBCATEGORY is 0 and
     * NO_SUBCATEGORY is 1.
     */
    private enum CATEGORY_TYPE {
        SUBCATEGORY,NO_SUBCATEGORY
    }
}
