/*
 * Mine tab screen driven by a presenter handed in through setPresenter. onResume subscribes, so
 * the presenter reloads the user and calls back showUser or showLoginActivity, and onPause
 * unsubscribes so no result arrives while the tab is hidden. Each entry click first asks the
 * presenter whether a user is logged in: if not it opens login, otherwise it maps the clicked view
 * id to a screen and starts it.
 */
package com.ju12.app.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ju12.app.R;
import com.ju12.app.activity.AcceptedSellerActivity;
import com.ju12.app.activity.BrowseHistoryActivity;
import com.ju12.app.activity.FavoriteGoodsActivity;
import com.ju12.app.activity.FeedbackActivity;
import com.ju12.app.activity.PersonInfoActivity;
import com.ju12.app.activity.SettingActivity;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.model.bean.User;
import com.ju12.app.module.login.LoginActivity;

/**
 * @description mine fragment: the user's name and icon, and the entries to the user's screens
 */
public class MineFragment extends BaseFragment implements HomeContract.MineView {
    private static final String TAG = "MineFragment";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.user_icon)
    ImageView ivUserIcon;
    @Bind(R.id.username)
    TextView tvUserName;
    /**
     * Set only through setPresenter, which MinePresenter's constructor calls; onResume and
     * onItemClick use it without a null check, so the presenter must exist before the fragment
     * resumes.
     */
    HomeContract.MinePresenter mPresenter;

    public MineFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(getString(R.string.mine));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user each time the tab shows, so a changed name or icon appears on return.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @OnClick({R.id.action_person_info, R.id.action_accepted_seller, R.id.action_favorite_goods,
            R.id.action_browse_history, R.id.action_feedback, R.id.action_setting})
    void onItemClick(View v) {
        if (!mPresenter.isLogin()) {
            // Returns early so no entry screen opens for a logged-out user.
            showLoginActivity();
            return;
        }
        Class<?> cls;
        switch (v.getId()) {
            case R.id.action_person_info:
                cls = PersonInfoActivity.class;
                break;
            case R.id.action_accepted_seller:
                cls = AcceptedSellerActivity.class;
                break;
            case R.id.action_favorite_goods:
                cls = FavoriteGoodsActivity.class;
                break;
            case R.id.action_browse_history:
                cls = BrowseHistoryActivity.class;
                break;
            case R.id.action_feedback:
                cls = FeedbackActivity.class;
                break;
            // The default case covers action_setting, and also any id later added to the @OnClick
            // list without its own case, which would then open settings.
            default:
                cls = SettingActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void setPresenter(HomeContract.MinePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showUser(User user) {
        // A null or empty true name shows a placeholder string instead.
        tvUserName.setText(TextUtils.isEmpty(user.getTrueName()) ? getString(R.string.msg_no_true_name) : user.getTrueName());
        // The url is the upload path with headIco appended as given; when loading fails,
        // icon_default is shown instead.
        Glide.with(this)
                .load("http://api.sample-shop.example/upload/user/" + user.getHeadIco())
                .error(R.drawable.icon_default)
                .into(ivUserIcon);
    }

    @Override
    public void showLoginActivity() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
