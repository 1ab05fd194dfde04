/*
 * Builds each page's ImageView on demand, centre-cropped to fill the container, and starts loading
 * the URL at that position into it.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ju12.app.R;
import com.ju12.app.activity.WebViewActivity;
import com.ju12.app.utils.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/*
 * - 类描述：轮播图适配器，每页一张网络图片，点击在 WebViewActivity 中打开该图片
 */
public class RollPagerAdapter extends StaticPagerAdapter {

    private List<String> imgs;
    private Context mContext;

    public RollPagerAdapter(List<String> imgs, Context context) {
        this.imgs = imgs;
        this.mContext = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.showImage(mContext, imgs.get(position), imageView);
        // The listener rereads imgs.get(position) when tapped and sends it as "imagePath", with
        // the goods string as "title".
        imageView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra("imagePath", imgs.get(position)).putExtra("title", mContext.getString(R.string.goods))));
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages instead of a NullPointerException.
        return imgs == null ? 0 : imgs.size();
    }
}
