/*
 * File utilities with no shared state: reading a text asset whole, emptying a directory
 * recursively, and summing a tree's size into a readable string.
 */
package com.ju12.app.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/*
 * - 类描述：文件工具：读取 assets、清空目录、统计目录大小
 */
public class FileHelper {

    private static final String TAG = "FileHelper";

    /**
     * 以 UTF-8 读取 assets 中的文本文件，读取失败返回 null
     */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read may return fewer bytes than the buffer holds, so only len bytes are copied each
            // round.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "readAssets: " + fileName, e);
            return null;
        }
    }

    /**
     * 删除目录下的全部文件和子目录，目录本身保留
     *
     * @return 全部删除成功返回 true；目录不存在或有文件删不掉返回 false
     */
    public static boolean deletedFiles(File dir) {
        // listFiles returns null when dir is missing, is not a directory, or cannot be read; that
        // case is reported as failure.
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean success = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a non-empty
                // directory. &= keeps going after a failure, so as much as possible is removed.
                success &= deletedFiles(file);
            }
            success &= file.delete();
        }
        return success;
    }

    /**
     * 文件或目录（含子目录）的总大小，格式如 0B、12.50KB、3.20MB、1.05GB
     */
    public static String getFileSizesString(File file) {
        long size = getFileSize(file);
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1023 bytes stays 1023B with no decimals, and 1536 bytes gives 1.50KB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static long getFileSize(File file) {
        // A plain file gives null here and adds its own length. A missing path also gives null and
        // adds 0.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFileSize(child);
        }
        return size;
    }
}
