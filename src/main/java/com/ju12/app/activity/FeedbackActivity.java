/*
 * addImages opens the picker, and its result returns through onActivityResult, which rebuilds both
 * the images list and a row of 64dp thumbnails. submit rejects blank text, shows a progress dialog
 * and posts the text with the current images through the repository. The observer dismisses the
 * dialog when the request completes or fails, and closes the screen only on a 200 reply with flag
 * 1. onDestroy unsubscribes any pending post.
 */
package com.ju12.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.ScreenUtils;
import com.ju12.app.utils.ToastUtils;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the user's feedback: a text and up to MAX_IMAGES pictures picked with ImageSelector.
 */
public class FeedbackActivity extends ToolbarActivity {
    private static final String TAG = "FeedbackActivity";
    /**
     * Passed to the picker as its selection limit; onActivityResult adds whatever the picker
     * returns without capping it again.
     */
    private static final int MAX_IMAGES = 4;

    @Bind(R.id.feedback_content)
    EditText etContent;
    @Bind(R.id.feedback_images)
    LinearLayout llImages;

    @Inject
    UserRepository mUserRepository;

    /**
     * File uris of the picked pictures. A new pick replaces them.
     */
    private List<Uri> images = new ArrayList<>();
    private CompositeSubscription subscriptions;
    /**
     * Created on the first submit and reused after that, so repeated submits show the same dialog.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_feedback);
        setToolbarTitle(getString(R.string.feedback));
        setToolbarBackUp();
        DaggerActivityComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .build()
                .inject(this);
        subscriptions = new CompositeSubscription();
    }

    @OnClick(R.id.action_add_image)
    void addImages() {
        ImageSelector
                .getInstance()
                .setMaxCount(MAX_IMAGES)
                .setShowCamera(false)
                .setGridColumns(3)
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .startSelect(this);
    }

    @OnClick(R.id.submit)
    void submit() {
        // Trimmed, so text of only spaces is refused before any dialog or request.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.msg_feedback_empty);
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setTitle(R.string.uploading);
        }
        dialog.show();
        // With no pictures picked, images is an empty list, never null, so text-only feedback goes
        // through the same call.
        Subscription subscription = mUserRepository.postFeedback(content, images)
                .subscribe(new Observer<Result<Map<String, Integer>>>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtils.show(R.string.msg_feedback_failed);
                    }

                    @Override
                    public void onNext(Result<Map<String, Integer>> mapResult) {
                        if (mapResult.getCode() == 200 && mapResult.getData() != null
                                && Integer.valueOf(1).equals(mapResult.getData().get("flag"))) {
                            ToastUtils.show(R.string.msg_feedback_success);
                            finish();
                        } else {
                            // On any other reply the server's msg is shown and the screen stays
                            // open for another try.
                            ToastUtils.show(mapResult.getMsg());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives another result code and leaves the earlier pictures in
        // place.
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> selectedResult = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
            if (selectedResult != null) {
                // The list and the thumbnail row are both emptied first, so each picked path ends
                // up as exactly one uri and one thumbnail, in the same order.
                images.clear();
                llImages.removeAllViews();
                // Each thumbnail is a 64dp square with an 8dp right gap, converted to pixels for
                // this screen; Glide centre-crops the file into it.
                int size = ScreenUtils.dp2px(64);
                for (String path : selectedResult) {
                    images.add(Uri.fromFile(new File(path)));
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.rightMargin = ScreenUtils.dp2px(8);
                    llImages.addView(imageView, params);
                    Glide.with(this).load(new File(path)).centerCrop().into(imageView);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}
