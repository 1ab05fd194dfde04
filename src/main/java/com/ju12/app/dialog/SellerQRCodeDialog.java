/*
 * Dialog that shows one seller's name, verification code, logo and a QR code built from that code.
 * newInstance puts the seller in the argument bundle and onCreate reads it back, so it survives
 * the fragment being recreated. Views are bound in onCreateView and filled in onViewCreated. The
 * QR image is cached as a PNG named after the auth code in the app's external pictures folder and
 * is only generated when that file is missing.
 */
package com.ju12.app.dialog;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.utils.ImageLoader;
import com.ju12.app.utils.QRCodeUtil;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.ScreenUtils;

import java.io.File;

import rx.Observable;

/*
 * - 类描述：商家二维码显示Dialog
 *
 */
public class SellerQRCodeDialog extends DialogFragment {

	private static final String TAG = SellerQRCodeDialog.class.getSimpleName();

	@Bind(R.id.text_seller_name)
	TextView tvSellerName;
	@Bind(R.id.img_seller_qrcode)
	ImageView ivSellerQRCode;
	@Bind(R.id.text_seller_qrcode)
	TextView tvSellerQRCode;
	@Bind(R.id.img_seller_icon)
	ImageView ivSellerIcon;
	Seller seller;

	/**
	 * Use this factory rather than the constructor so the seller is stored in the arguments under
	 * "seller", the key onCreate reads.
	 */
	public static SellerQRCodeDialog newInstance(Seller seller) {
		SellerQRCodeDialog sellerQRCodeDialog = new SellerQRCodeDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("seller", seller);
		sellerQRCodeDialog.setArguments(bundle);
		return sellerQRCodeDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		seller = getArguments().getParcelable("seller");
		setStyle(DialogFragment.STYLE_NO_TITLE, Build.VERSION.SDK_INT >= 21 ? android.R.style.Theme_Material_Light_Dialog : android.R.style.Theme_Holo_Light_Dialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_seller_qrcode, container, false);
		// A tap anywhere on the dialog's root view closes it.
		view.setOnClickListener(v -> dismiss());
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tvSellerName.setText(seller.getTrueName());
		// The auth code is inserted into the verify_code string resource as its format argument.
		tvSellerQRCode.setText(String.format(getString(R.string.verify_code), seller.getAuthCode()));
		String url = "http://b.app-vendor.example/" + seller.getLogoUrl();
		ImageLoader.showImage(getActivity(), url, ivSellerIcon, R.drawable.icon_logo);
		//商家显示二维码规格222dp
		int needQRCodeWH = ScreenUtils.dp2px(222);
		// 二维码图片已缓存则直接显示，否则生成后再显示
		Observable.just(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
				.compose(RxSchedulers.io_main())
				.flatMap(s -> {
					// The cache file name uses the auth code alone, so sellers with the same code
					// share one file and a changed code produces a new one.
					String filePath = s.getPath() + "/" + seller.getAuthCode() + ".png";
					if (new File(filePath).exists()) {
						ImageLoader.showImage(getActivity(), filePath, ivSellerQRCode);
						// Emitting nothing means the final subscriber does not run, so a cached
						// image is loaded only once.
						return Observable.empty();
					}
					// The QR image is made and written on the io thread; only a made one is shown.
					return Observable.just(filePath)
							.filter(path -> QRCodeUtil.createQRImage(seller.getAuthCode(), needQRCodeWH, path))
							.compose(RxSchedulers.io_main());
				}).subscribe(s -> ImageLoader.showImage(getActivity(), s, ivSellerQRCode));


	}
}
