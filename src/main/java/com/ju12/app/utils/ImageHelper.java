/*
 * Shrinks an image file for upload in two passes. First comes a cheap power-of-two subsample
 * during decoding, then an exact scale to fit the box. The result is compressed and returned as
 * Base64.
 */
package com.ju12.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/*
 * - 类描述：图片处理：按尺寸缩小后转成 Base64 字符串（用于上传）
 */
public class ImageHelper {

    /**
     * 把图片文件等比缩小到不超过 maxWidth x maxHeight（不放大），按给定格式压缩后转 Base64
     *
     * @return Base64 字符串（不换行）；文件不存在或不是图片时返回 null
     */
    public static String file2Base64WithScale(File file, int maxWidth, int maxHeight, Bitmap.CompressFormat format) {
        // 先只读尺寸，按 2 的幂降采样，避免大图整张载入内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Non-positive bounds mean the decoder could not read the file, so there is nothing to
        // encode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while the next sample would still cover the box on both sides. Example:
        // 4000x3000 into 800x600 goes to 2 (2000x1500), then 4 (1000x750), and stops because
        // 4000/8 = 500 < 800.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 1000x750 gives min(0.8, 0.8) = 0.8 and a final 800x600. The
        // outer min with 1 keeps smaller images from being enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 only affects lossy formats; PNG ignores it.
        bitmap.compress(format, 90, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
