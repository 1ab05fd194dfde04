/*
 * Prefills the field from the passed user. On submit it trims the text, writes it into that same
 * User object and sends it through the repository. Only a 200 reply whose data carries flag 1
 * closes the screen with RESULT_OK; any other reply or an error keeps the screen open with a
 * failure toast. The request is tracked so onDestroy can unsubscribe it.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Edits the user's name. PersonInfoActivity passes its User as "user"; the name is saved with
 * changeUser and handed back as "true_name".
 */
public class ChangeUserNameActivity extends ToolbarActivity {
    private static final String TAG = "ChangeUserNameActivity";

    @Bind(R.id.true_name_edit)
    EditText etTrueName;

    @Inject
    UserRepository mUserRepository;

    private User user;
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_change_user_name);
        setToolbarTitle(getString(R.string.change_user_name));
        setToolbarBackUp();
        DaggerActivityComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .build()
                .inject(this);
        subscriptions = new CompositeSubscription();
        user = (User) getIntent().getSerializableExtra("user");
        // The null checks cover a missing extra or a user without a name; the field then starts
        // empty.
        if (user != null && user.getTrueName() != null) {
            etTrueName.setText(user.getTrueName());
            // Puts the cursor after the prefilled text.
            etTrueName.setSelection(etTrueName.length());
        }
    }

    @OnClick(R.id.submit)
    void saveName() {
        // Trimming means input of only spaces counts as empty: "  " becomes "" and is rejected
        // before any request.
        String name = etTrueName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.msg_true_name_empty);
            return;
        }
        // The User from the intent is changed in place before the server answers, so after a
        // failed save this object still holds the new name.
        user.setTrueName(name);
        Subscription subscription = mUserRepository.changeUser(user)
                .subscribe(new Observer<Result<Map<String, Integer>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(R.string.msg_change_failed);
                    }

                    // Integer.valueOf(1).equals(...) is false both when "flag" is missing and when
                    // it holds another number, so a 200 reply without that flag counts as a
                    // failure.
                    @Override
                    public void onNext(Result<Map<String, Integer>> mapResult) {
                        // Flag 1 means saved: the new name goes back to the caller.
                        if (mapResult.getCode() == 200 && mapResult.getData() != null
                                && Integer.valueOf(1).equals(mapResult.getData().get("flag"))) {
                            ToastUtils.show(R.string.msg_change_success);
                            Intent data = new Intent();
                            data.putExtra("true_name", name);
                            // Only the trimmed name goes back, not the User object.
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            ToastUtils.show(R.string.msg_change_failed);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }
}
