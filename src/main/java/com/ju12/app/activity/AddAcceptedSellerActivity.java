/*
 * Lets the user enter a seller code and send it to UserRepository.addAcceptedSeller. On a flag of
 * 1 it returns RESULT_OK to the caller and closes. Each tap builds one request whose subscription
 * goes into a shared CompositeSubscription, and onPause clears it, cancelling requests that are
 * still pending.
 */
package com.ju12.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 添加绑定的店铺
 */
public class AddAcceptedSellerActivity extends ToolbarActivity {
    @Bind(R.id.seller_code)
    EditText etSellerCode;

    @Bind(R.id.action_bind_seller)
    Button btnBindSeller;

    @Inject
    UserRepository mUserRepository;

    /**
     * clear() in onPause unsubscribes every pending request but leaves the container usable for
     * later taps.
     */
    CompositeSubscription subscriptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and toolbar are set before injection, since neither uses the repository.
        initView();
        DaggerActivityComponent.builder()
                .repositoryComponent(((App) getApplication())
                        .getRepositoryComponent()).build()
                .inject(this);
        subscriptions = new CompositeSubscription();
    }

    private void initView() {
        setLayout(R.layout.acitivty_bind_seller);
        setToolbarTitle(getResources().getString(R.string.input_accepted_code));
        setToolbarBackUp();
    }

    @OnClick(R.id.action_bind_seller)
    void addAcceptedSeller() {
        // The code is read and trimmed at the moment of the tap.
        Subscription addAcceptedSeller = Observable.just(etSellerCode.getText().toString().trim())
                .compose(RxSchedulers.io_main())
                .flatMap(s -> {
                    // An empty code shows a prompt and emits nothing, so no request is made and
                    // onNext never runs.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.show(R.string.input_accepted_code);
                        return Observable.empty();
                    } else
                        return mUserRepository.addAcceptedSeller(s);
                })
                .subscribe(new Observer<Result<Map<String, Integer>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(R.string.msg_request_failed);
                    }

                    @Override
                    public void onNext(Result<Map<String, Integer>> integerResult) {
                        // Flag 1 returns RESULT_OK with a true "flag" extra and closes the screen.
                        // Flag 0 or an error code shows the server message, and any other flag
                        // does nothing.
                        if (integerResult.getCode() == 200 && (integerResult.getData().get("flag")) == 1) {
                            // The launching intent is reused as the result data, with a boolean
                            // "flag" extra set to true.
                            Intent intent = getIntent();
                            intent.putExtra("flag", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (integerResult.getCode() != 200 || integerResult.getData().get("flag") == 0) {
                            ToastUtils.show(integerResult.getMsg());
                        }
                    }
                });
        // Added so that onPause can cancel the request.
        subscriptions.add(addAcceptedSeller);
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.clear();
    }
}
