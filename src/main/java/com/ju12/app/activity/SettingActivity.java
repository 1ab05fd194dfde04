/*
 * Runs the settings screen. onCreate sets the layout and toolbar, injects mLoginModel through the
 * activity component, and shows the size of the app's external cache parent directory. Clearing
 * data deletes that directory's files and refreshes the size. Checking for updates asks the API
 * for client versions and shows either an update dialog or a toast. Logout clears the login
 * through LoginModel and restarts at the login screen. The update request's subscription is kept
 * so that onDestroy can cancel a reply arriving after the screen is gone.
 */
package com.ju12.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.dialog.UpdateDialog;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Version;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.module.login.LoginActivity;
import com.ju12.app.utils.FileHelper;
import com.ju12.app.utils.NetworkManager;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.ToastUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

public class SettingActivity extends ToolbarActivity {

    private static final String TAG = SettingActivity.class.getSimpleName();
    @Inject
    LoginModel mLoginModel;
    /**
     * Set in initView. It stays null when no external cache directory exists, and clearData then
     * reports failure.
     */
    File cache;
    @Bind(R.id.data_size)
    TextView mTvDataSize;
    /** The version request of the last "check update"; cancelled when the screen goes away. */
    Subscription mUpdateSubscription;

    @OnClick(R.id.about_us)
    void aboutUs() {
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
    }

    @OnClick(R.id.check_update)
    void checkUpdate() {
        // Dismissed from onNext or onError; onCompleted does nothing.
        Dialog dialog = new ProgressDialog(SettingActivity.this);
        dialog.setTitle(getString(R.string.msg_checking_update));
        dialog.show();
        mUpdateSubscription = NetworkManager.getApiServer().getClientVersion().compose(RxSchedulers.io_main()).subscribe(new Observer<Result<List<Version>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                e.printStackTrace();
                ToastUtils.show(R.string.msg_request_failed);
            }

            @Override
            public void onNext(Result<List<Version>> listResult) {
                dialog.dismiss();
                // Only a code of 200 with a non-empty list is acted on; any other reply just
                // closes the dialog. The first entry is then compared with "2.0". Any other
                // version string opens the manual update dialog with that entry, while an exact
                // "2.0" shows the already-newest toast.
                if (listResult.getCode() == 200) {
                    if (listResult.getData() != null && !listResult.getData().isEmpty()) {
                        if(!listResult.getData().get(0).getVersion().equals("2.0")){
                            UpdateDialog.newInstance(UpdateDialog.MANUAL_UPDATE, listResult.getData().get(0)).show(getSupportFragmentManager(), "manual_update");
                        }else{
                            ToastUtils.show(R.string.msg_newer_version);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.clear_data)
    void clearData() {
        // The null check short-circuits, so deletedFiles is never called with null. A false result
        // from deletion also shows the failure toast.
        if (cache == null || !FileHelper.deletedFiles(cache)) {
            ToastUtils.show(R.string.msg_clean_cache_failed);
        } else {
            try {
                // The size is read again from disk so the label shows what is left after deletion.
                // A read failure only leaves the old text in place.
                mTvDataSize.setText(FileHelper.getFileSizesString(cache));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.show(R.string.msg_clean_cache_successful);
        }
    }

    void initView() {
        // getExternalCacheDir returns null when shared storage is unavailable; cache then stays
        // null and the size label keeps its layout text.
        if (getExternalCacheDir() != null) {
            // The parent of the cache directory is used, so both the shown size and clearData
            // cover that whole app directory, not just its cache folder.
            cache = getExternalCacheDir().getParentFile();
            try {
                mTvDataSize.setText(FileHelper.getFileSizesString(cache));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.bt_logout)
    void logout() {
        mLoginModel.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // Together the three flags clear the current task and start LoginActivity as the root of a
        // new one, so Back cannot return to screens of the logged-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting);
        setToolbarTitle(getResources().getString(R.string.setting));
        setToolbarBackUp();
        DaggerActivityComponent.builder().repositoryComponent(((App) getApplication()).getRepositoryComponent()).build()
                .inject(this);
        // initView runs last because it writes to mTvDataSize, which has to be bound by then.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpdateSubscription != null) {
            mUpdateSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.account_safe)
    void openSafeActivity() {
        startActivity(new Intent(this, AccountSafeActivity.class));
    }

    @OnClick(R.id.open_source)
    void openSource() {
        startActivity(new Intent(this, OpenSourceLicenseActivity.class));
    }
}
