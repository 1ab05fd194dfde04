/*
 * Declares the contracts for the home screen: a seller-list view with its presenter, and a mine
 * view with its presenter. Each view extends BaseView typed by the presenter interface nested
 * here, and each presenter extends BasePresenter, so implementations pair by type.
 */
package com.ju12.app.module.home;

import android.content.Intent;

import com.ju12.app.base.BasePresenter;
import com.ju12.app.base.BaseView;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.bean.Version;

import java.util.List;

public interface HomeContract {

    interface HomeView extends BaseView<HomePresenter> {
        void setLoadingIndicator(boolean active);

        void showSellers(List<Seller> sellers);

        void showUpdateClient(Version version);

        void updateAdapter(int position);

        void showBindQRCode(int requestCode);

        void showToast(String toast);

        void showLogin();
    }

    interface HomePresenter extends BasePresenter {
        boolean isLogin();

        /**
         * Takes the request code, result code and Intent of a finished activity, in the same shape
         * as an activity result callback.
         */
        void result(int requestCode, int resultCode, Intent data);

        void getSellers();

        void getMoreSellers();

        boolean isMoreSellers();

        void bindSeller();

        void deleteAcceptedSeller(int sellerId, int position);

        int getUserId();
    }

    interface MineView extends BaseView<MinePresenter> {
        void showUser(User user);

        void showLoginActivity();
    }

    interface MinePresenter extends BasePresenter {
        void getUser();

        boolean isLogin();
    }
}
