/*
 * Handles the system's download-complete broadcast. It matches the finished download against the
 * id kept in preferences and asks DownloadManager for that download's status and local file. It
 * then launches the package installer on the file. Any mismatch, or a status other than success,
 * returns without doing anything.
 */
package com.ju12.app.module.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ju12.app.utils.SpUtils;

/*
 * - 类描述：客户端更新下载完成后，打开下载好的 APK 进行安装。
 *   只处理 UpdateDialog 保存在 UPDATE_ID/update_id 中的那次下载，且仅在下载成功时安装
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // The ids are compared as text because the saved id is read as a string. If no id was
        // saved, savedId is null and never matches, so no download is acted on.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        String savedId = SpUtils.getPrefs(context, "UPDATE_ID").getString("update_id", null);
        if (!String.valueOf(id).equals(savedId)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String localUri = null;
        // try-with-resources closes the cursor on every path. The query filters by this one id, so
        // only the first row is read.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
        }
        if (localUri == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what makes the system route this view intent to the
        // installer.
        install.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
        // NEW_TASK is needed because a receiver's context is not an Activity. The read grant lets
        // the installer open the downloaded file's URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
