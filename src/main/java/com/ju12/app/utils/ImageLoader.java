/*
 * Thin wrappers over Glide's load chain that tie each request to the given context and draw into
 * the ImageView. showSquareImage adds a bitmap transformation that keeps only the centered square.
 */
package com.ju12.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/*
 * - 类描述：图片加载（Glide），url 可以是网络地址或本地文件路径
 */
public class ImageLoader {

    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    /**
     * 加载失败时显示 errorResId
     */
    public static void showImage(Context context, String url, ImageView imageView, int errorResId) {
        Glide.with(context).load(url).error(errorResId).crossFade().into(imageView);
    }

    /**
     * 把图片的中间部分裁成正方形后显示（如店铺 logo）
     */
    public static void showSquareImage(Context context, String url, ImageView imageView) {
        // asBitmap is needed because a BitmapTransformation works on Bitmaps, not on other decoded
        // resources such as animated GIFs.
        Glide.with(context).load(url).asBitmap().transform(new SquareTransformation(context)).into(imageView);
    }

    private static class SquareTransformation extends BitmapTransformation {

        SquareTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: 300x200 gives size 200 and a crop starting at x = 50, y = 0, so equal
            // margins are cut from the longer side.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            return Bitmap.createBitmap(toTransform,
                    (toTransform.getWidth() - size) / 2, (toTransform.getHeight() - size) / 2, size, size);
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key. It must stay unique, and it must change if the
            // crop's output changes, or old cached results are reused.
            return "com.ju12.app.utils.ImageLoader.SquareTransformation";
        }
    }
}
