/*
 * Dialog that offers an app update in one of three modes and, when the user accepts, starts the
 * download through the system DownloadManager. newInstance stores the mode and a Version in the
 * arguments, and onCreate reads them back. onCreateView binds the views, wires the buttons for the
 * mode and records the offered version string in the client_update preferences. Accepting
 * registers a receiver for download completion and notification clicks, enqueues the APK download
 * and saves its id.
 */
package com.ju12.app.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.model.bean.Version;
import com.ju12.app.module.update.DownloadCompleteReceiver;
import com.ju12.app.utils.SpUtils;
import com.ju12.app.utils.ToastUtils;

public class UpdateDialog extends DialogFragment {


	private static final String TAG = "UpdateDialog";

	@Bind(R.id.is_show_again)
	CheckBox isShowAgain;
	@Bind(R.id.update_title)
	TextView mUpdateTitle;
	@Bind(R.id.button_right)
	Button mButtonRight;
	@Bind(R.id.update_description)
	TextView mUpdateDescription;
	@Bind(R.id.button_left)
	Button mButtonLeft;

	Version mVersion;

	/**
	 * Set in onCreateView only after the buttons are wired; the checkbox listener reads it on a
	 * later click, by which time it is set.
	 */
	SharedPreferences sp;

	/**
	 * One of AUTO_UPDATE, FORCE_UPDATE or MANUAL_UPDATE; any other value leaves both buttons
	 * without text or listeners from this code.
	 */
	int updateMode;

	public static final int AUTO_UPDATE = 1;
	public static final int FORCE_UPDATE = 2;
	public static final int MANUAL_UPDATE = 3;


	/**
	 * 提示下载方案
	 */
	private void getUpdateHands(int mode) {
		mUpdateDescription.setText(mVersion.getDesc());

		// Auto mode can be postponed and lets the user opt out of future prompts. Force mode
		// replaces postponing with leaving the app. Manual mode can be postponed but has no
		// opt-out.
		switch (mode) {
			case AUTO_UPDATE:
				mButtonLeft.setText("以后再说");
				mButtonLeft.setOnClickListener(view -> dismiss());
				mButtonRight.setText("现在升级");
				mButtonRight.setOnClickListener(view -> {
					updateClient();
					dismiss();
				});
				isShowAgain.setVisibility(View.VISIBLE);
				isShowAgain.setOnClickListener(view -> {
					SharedPreferences.Editor editor = sp.edit();
					// The stored flag is the inverse of the box: checking it writes
					// checkable=false and unchecking writes true, with commit writing
					// synchronously.
					if (isShowAgain.isChecked()) {
						editor.putBoolean("checkable", false);
					} else {
						editor.putBoolean("checkable", true);
					}
					editor.commit();
				});
				break;
			case FORCE_UPDATE:
				mButtonLeft.setText("退出");
				// Exit only brings up the home screen; the dialog itself is not dismissed here.
				mButtonLeft.setOnClickListener(view -> exit());
				mButtonRight.setText("立即升级");
				mButtonRight.setOnClickListener(view -> {
					updateClient();
					dismiss();
				});
				isShowAgain.setVisibility(View.GONE);
				break;
			case MANUAL_UPDATE:
				mButtonLeft.setText("稍后再说");
				mButtonLeft.setOnClickListener(view -> dismiss());
				mButtonRight.setText("立即升级");
				mButtonRight.setOnClickListener(view -> {
					updateClient();
					dismiss();
				});
				isShowAgain.setVisibility(View.GONE);
				break;
		}


	}

	/**
	 * 获取传来的updatemode
	 */
	private void getData() {
		// getInt yields 0 when the key is missing, which matches no mode in getUpdateHands.
		updateMode = getArguments().getInt("update_mode");
		mVersion = getArguments().getParcelable("version");
	}

	public static UpdateDialog newInstance(int update_mode, Version version) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("version", version);
		bundle.putInt("update_mode", update_mode);
		UpdateDialog dialog = new UpdateDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	private void exit() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}

	private void updateClient() {
		Context context = getContext();
		ToastUtils.show("程序正在后台下载，可在通知栏查看下载进度");
		//注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
		// A new receiver is registered on the host context each time the user accepts.
		context.registerReceiver(receiver, intentFilter);

		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// A null or empty URL in the Version falls back to a fixed APK address.
		String url = TextUtils.isEmpty(mVersion.getUrl()) ? "http://www.app-vendor.example/j.apk" : mVersion.getUrl();
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The download may use mobile data or Wi-Fi; other network types are not allowed.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

		// Hidden from the system Downloads list; progress still shows in the notification bar, as
		// the toast tells the user.
		request.setVisibleInDownloadsUi(false);
		request.setTitle("家居宝更新");

		// 将下载请求放入队列，返回下载编号
		long downloadId = manager.enqueue(request);
		//保存下载任务id
		SpUtils.getPrefs(context, "UPDATE_ID").edit().putString("update_id", String.valueOf(downloadId)).apply();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
		setStyle(DialogFragment.STYLE_NO_TITLE, Build.VERSION.SDK_INT >= 21 ? android.R.style.Theme_Material_Light_Dialog : android.R.style.Theme_Holo_Light_Dialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_update, container, false);
		//获取下载框框 点击下载的方案，强制/自动
		ButterKnife.bind(this, view);
		// Needs the bound views and mVersion, so it must run after bind here and after getData in
		// onCreate.
		getUpdateHands(updateMode);
		//保存该版本号
		sp = SpUtils.getPrefs(getActivity(), "client_update");
		SharedPreferences.Editor editor = sp.edit();
		// The offered version is recorded each time the view is created, whether or not the user
		// accepts.
		editor.putString("version", mVersion.getVersion());
		editor.apply();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}


}
