/*
 * Carries out the screen's requests for the flag the activity chose: 1 registers, 3 resets a
 * forgotten password, and other values change the password of the logged-in account. For
 * registration only, getVerifyCode first checks that the phone is not yet registered. submit
 * validates the code through authPhone before registering or changing the password, and a
 * successful result logs in and asks the view for the success popup. Requests kept in
 * subscriptions are cancelled when the fragment pauses.
 */
package com.ju12.app.module.register;

import com.ju12.app.R;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.RxSchedulers;

import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter {
    private static final String TAG = RegisterPresenter.class.getSimpleName();
    /**
     * Holds the verify-code and registration requests; clear() unsubscribes them but keeps the
     * composite usable, so requests made after a pause can still be added.
     */
    CompositeSubscription subscriptions;
    RegisterContract.View mRegisterView;
    UserRepository mUserRepository;
    int flag;

    @Inject
    public RegisterPresenter(UserRepository mUserRepository, RegisterContract.View mRegisterView, int flag) {
        this.mUserRepository = mUserRepository;
        this.mRegisterView = mRegisterView;
        this.flag = flag;
        // Registers itself with the view during construction; this is how the fragment gets its
        // presenter.
        this.mRegisterView.setPresenter(this);
        subscriptions = new CompositeSubscription();
    }

    private Observable<Integer> authPhone(UserModel userModel, String verifyCode){
        // Collapses the server answer to 1 only when the call returns code 200 and its data "flag"
        // is 1; code 200 with flag 0, or any other code, gives 0. Errors from the repository pass
        // through to the caller's onError.
        return mUserRepository.authPhone(userModel.getUsername(), verifyCode)
                .flatMap(integerResult -> {
                    // 200 表示调用成功，1 表示验证成功
                    if (integerResult.getCode() == 200 && integerResult.getData().get("flag") == 1) {
                        return Observable.just(1);
                    } else {
                        return Observable.just(0);
                    }
                });
    }

    @Override
    public void changePassword(UserModel userModel, String verifyCode) {
        // A wrong code shows the verify-code toast and yields an empty stream, which completes
        // without onNext, so no login is tried.
        authPhone(userModel, verifyCode)
                .compose(RxSchedulers.io_main())
                .flatMap(integer -> {
                    if ( integer == 1 ){
                        return mUserRepository.changePassword(userModel);
                    }else{
                        mRegisterView.showToast(R.string.msg_verify_code_err);
                        return Observable.empty();
                    }
                })
                .subscribe(new Observer<Result<Map>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRegisterView.showToast(R.string.msg_change_failed);
                    }

                    @Override
                    public void onNext(Result<Map> mapResult) {
                        // Logs in only for code 200 with non-empty data whose flag reads "1". Code
                        // 200 with another flag does nothing, and a different code or empty data
                        // shows the change-failed toast.
                        if (mapResult.getCode() == 200 && !mapResult.getData().isEmpty()) {
                            if (mapResult.getData().get("flag").toString().equals("1")){
                                login(userModel);
                            }
                        }else{
                            mRegisterView.showToast(R.string.msg_change_failed);
                        }
                    }
                });
    }

    @Override
    public void getVerifyCode(String phone) {
        // flag等于1说明是注册界面，需要判断是否已经注册
        if (flag == 1){
            // isRegister emits nothing for a phone that is already registered, so this observer
            // only sees responses from the code request.
            Subscription subscription = isRegister(phone)
                    .subscribe(new Observer<Result<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mRegisterView.showToast(R.string.msg_request_failed);
                        }

                        @Override
                        public void onNext(Result<String> result) {
                            // The sending hint appears for every response, before its code is
                            // checked.
                            mRegisterView.showSending(phone);
                            // 200 表示调用成功
                            if (result.getCode() == 200 && result.getData() != null) {
                                // The data is split on ";" and only its first field is compared,
                                // so a reply whose first field matches locks the button however
                                // many fields follow, and any other first field shows the error
                                // toast.
                                StringTokenizer tokenizer= new StringTokenizer(result.getData(), ";");
                                // statusCode=000000 表示发送成功
                                if (tokenizer.nextToken().equals("statusCode=000000")){
                                    mRegisterView.setSendVerifyCodeButtonGray();
                                }else{
                                    mRegisterView.showToast("验证码发送出错");
                                }
                            }
                        }
                    });
            subscriptions.add(subscription);
        }else{
            // flag不等于1时直接获取验证码
            Subscription subscription = mUserRepository.getPhoneVerifyCode(phone)
                    .subscribe(new Observer<Result<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mRegisterView.showToast(R.string.msg_request_failed);
                        }

                        @Override
                        public void onNext(Result<String> result) {
                            mRegisterView.showSending(phone);
                            // 200 表示调用成功
                            if (result.getCode() == 200 && result.getData() != null) {
                                StringTokenizer tokenizer= new StringTokenizer(result.getData(), ";");
                                // statusCode=000000 表示发送成功
                                if (tokenizer.nextToken().equals("statusCode=000000")){
                                    mRegisterView.setSendVerifyCodeButtonGray();
                                }else{
                                    mRegisterView.showToast(result.getMsg());
                                }
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public Observable<Result<String>> isRegister(String phone) {
       // A "flag" of 1 in the lookup data means the phone is taken: its message is shown and the
       // stream ends empty, while any other value continues to the code request.
       return mUserRepository.isPhoneRegistered(phone)
               .flatMap(userResult -> {
                   if (userResult.getData().get("flag") == 1){
                       mRegisterView.showToast(userResult.getMsg());
                       return Observable.empty();
                   }else{
                       return mUserRepository.getPhoneVerifyCode(phone);
                   }
               });
    }

    @Override
    public void login(UserModel userModel) {
        // Uses the phone and password just submitted; code 200 opens the popup for the current
        // flag, so its text matches register, change or reset.
        mUserRepository.login(userModel)
                .subscribe(new Observer<Result<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<Map<String, String>> mapResult) {
                        if (mapResult.getCode() == 200) {
                            mRegisterView.showPopupWindow(flag);
                        }else{
                            mRegisterView.showToast("登陆出错");
                        }
                    }
                });
    }

    @Override
    public void register(UserModel userModel, String verifyCode) {
        // Same gate as changePassword, but this subscription is kept so a pause cancels it, and
        // the register request is also moved to the io and main schedulers.
        Subscription subscription = authPhone(userModel, verifyCode)
                .compose(RxSchedulers.io_main())
                .flatMap(integer -> {
                    if ( integer == 1 ){
                        return mUserRepository.register(userModel)
                                .compose(RxSchedulers.io_main());
                    }else{
                        mRegisterView.showToast(R.string.msg_verify_code_err);
                        return Observable.empty();
                    }
                })
                .subscribe(new Observer<Result<Map>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRegisterView.showToast(R.string.msg_register_err);
                    }

                    @Override
                    public void onNext(Result<Map> mapResult) {
                        // Success is judged from the data alone. Non-empty data with flag "1" logs
                        // in with the same phone and password, and missing or empty data shows the
                        // register error.
                        if ( mapResult.getData() != null && !mapResult.getData().isEmpty() ) {
                            if (mapResult.getData().get("flag").toString().equals("1")){
                                login(userModel);
                            }
                        }else{
                            mRegisterView.showToast(R.string.msg_register_err);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void setTitle() {
        mRegisterView.showTitle(flag);
    }

    @Override
    public void submit(UserModel userModel, String verifyCode) {
        // flag 1 为注册，3 为忘记密码，其余为修改当前登录账户的密码
        if  (flag == 1) {
            register(userModel, verifyCode);
        }else if ( flag == 3 ){
            changePassword(userModel,verifyCode);
        }else if ( userModel.getUsername().equals(mUserRepository.getUserMobile() ) ){
            changePassword(userModel,verifyCode);
        }else{
            mRegisterView.showToast("所填手机号码不是当前登录账户");
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}
