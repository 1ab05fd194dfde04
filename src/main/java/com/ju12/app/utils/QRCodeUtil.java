/*
 * Encodes text into a QR code with zxing and writes it as a PNG. The bit matrix is built first,
 * then mapped pixel by pixel into an ARGB bitmap, then compressed into the file.
 */
package com.ju12.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * - 类描述：二维码生成（zxing core）
 */
public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    /**
     * 把 content 编码成 size x size 的黑白二维码，以 PNG 保存到 filePath
     *
     * @return 文件写入成功返回 true
     */
    public static boolean createQRImage(String content, int size, String filePath) {
        // Null or empty content returns false before any file is touched.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone around the code instead of zxing's wider
        // default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            Log.e(TAG, "createQRImage: ", e);
            return false;
        }
        // Row-major layout: pixel (x, y) sits at y * size + x, which matches a stride of size.
        // With size 200, (3, 2) lands at index 403.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        // 编码成功后才创建文件，调用方以文件是否存在判断二维码是否已生成
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // PNG is lossless, so quality 100 is ignored; the result is compress's own success
            // flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "createQRImage: ", e);
            return false;
        } finally {
            // The bitmap is released whether or not the write succeeded.
            bitmap.recycle();
        }
    }
}
