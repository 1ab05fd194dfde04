/*
 * Displays and edits a user profile: true name, sex, area and avatar. onCreate reads the flag
 * extra, injects the user repository, then loads the user. That loaded User is the state the sex,
 * area and name editors change, and changeUserProfile sends it whole and reloads on success. Area
 * ids stored on the user become names by zipping them with the area list, and avatar changes run
 * through the image selector, after which onActivityResult encodes the chosen file and uploads it.
 * Every subscription goes into one CompositeSubscription that onDestroy clears.
 */
package com.ju12.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Area;
import com.ju12.app.model.bean.Image;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.repository.impl.AreaRepository;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.area.selector.AreaSelectorActivity;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.utils.ImageHelper;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PersonInfoActivity extends ToolbarActivity {
    private final static String TAG = PersonInfoActivity.class.getSimpleName();
    private final static String PIC_EXT_NAME = "jpg";
    /**
     * Each request code must stay distinct from the others and from
     * ImageSelector.REQUEST_SELECT_IMAGE, which onActivityResult also handles.
     */
    private final static int TAKE_PHOTO = 1;
    private final static int PICK_IMAGE = 2;
    private final static int CHANGE_AREA = 3;
    private final static int CHANGE_USER_NAME = 4;
    /**
     * Holds the flag extra; when it equals "from register page", the toolbar up arrow opens
     * HomeActivity and finishes this screen instead of going back.
     */
    private String flag;
    /**
     * Built up by getAreaValue and kept between calls, so when no top-level id matches, the
     * previous result is returned, or null before any match.
     */
    private String areaValue;
    @Bind(R.id.area_value)
    TextView tvArea;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.true_name_value)
    TextView tvTrueName;
    @Bind(R.id.sex_value)
    TextView tvSex;

    @Inject
    UserRepository mUserRepository;

    private PopupWindow mPopupWindow;
    private CompositeSubscription subscriptions;
    /**
     * Stays null until getUser emits. The sex, area and name fields do nothing until then, so
     * their results always find it loaded.
     */
    private User user;
    /**
     * Upload progress dialog, created on the first upload and reused afterwards.
     */
    private Dialog dialog;
    /**
     * Reused upload body; its image data and extension are overwritten before each upload.
     */
    private Image image;
    /**
     * The last file sent as the avatar; the upload's success handler displays this file, so it
     * must be set before postUserIcon runs.
     */
    private File outputImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_person_info);
        initData();
        initView();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled only when the screen goes away, so a profile still
        // loading when the user leaves for a moment is shown on return.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    /**
     * Must run before loadUserInfo: it creates the subscription set and fills mUserRepository, and
     * the load uses both right away.
     */
    private void initData() {
        flag = getIntent().getStringExtra("flag");
        subscriptions = new CompositeSubscription();
        DaggerActivityComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .build().inject(this);
    }

    private void initView() {
        setToolbarTitle(getResources().getString(R.string.personal_info));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolbar().setNavigationOnClickListener(v -> {
            if (flag != null && flag.equals("from register page")) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                onBackPressed();
            }
        });
        // The name editor gets the current user as an extra; its reply comes back under
        // CHANGE_USER_NAME.
        tvTrueName.setOnClickListener(v -> {
            if (user == null) {
                return;
            }
            Intent i = new Intent(PersonInfoActivity.this, ChangeUserNameActivity.class);
            i.putExtra("user", user);
            startActivityForResult(i, CHANGE_USER_NAME);
        });
    }

    /**
     * Called again after each successful profile change, adding a new subscription to the set each
     * time.
     */
    private void loadUserInfo() {
        Subscription subscription = mUserRepository.getUser().subscribe(new Observer<Result<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the labels keep their text and user stays as it was.
                e.printStackTrace();
            }

            @Override
            public void onNext(Result<User> r) {
                // Replaces the local user with the server copy, so a reload after a change shows
                // what the server stored.
                user = r.getData();
                if (!TextUtils.isEmpty(user.getTrueName())) {
                    tvTrueName.setText(user.getTrueName());
                }
                // Sex values 1 to 3 map to sex_selector indexes 0 to 2; for example, sex 2 shows
                // the second entry. Null or out-of-range values leave the label unchanged.
                if (user.getSex() != null && user.getSex() > 0 && user.getSex() < 4) {
                    tvSex.setText(getResources().getStringArray(R.array.sex_selector)[user.getSex() - 1]);
                }
                // The avatar address is a fixed upload path plus the user's head icon name; any
                // load failure shows icon_default.
                Glide.with(getApplication())
                        .load("http://api.sample-shop.example/upload/user/" + user.getHeadIco())
                        .error(R.drawable.icon_default)
                        .into(userIcon);
                // The area is a comma-separated id string that showArea resolves to names.
                if (user.getArea() != null && !user.getArea().isEmpty()) {
                    showArea(user.getArea());
                }

            }
        });
        subscriptions.add(subscription);
    }

    private void postUserIcon(Image image) {
        // Built once, so later uploads reuse the same dialog and title.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setTitle(R.string.uploading);
        }
        dialog.show();
        Subscription subscription = mUserRepository.postUserIcon(image)
                .subscribe(new Observer<Result<Map>>() {
                    @Override
                    public void onCompleted() {
                        // Both completion and error dismiss the dialog, so it closes whatever the
                        // outcome.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtils.show(R.string.msg_request_failed);
                    }

                    @Override
                    public void onNext(Result<Map> r) {
                        // Success means a non-empty reply map whose flag entry is the string "1";
                        // the avatar then shows the local file just sent rather than reloading
                        // from the server.
                        if (!r.getData().isEmpty() && r.getData().get("flag").equals("1")) {
                            Glide.with(getApplicationContext()).load(outputImage).centerCrop()
                                    .error(R.drawable.icon_default)
                                    .into(userIcon);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void showArea(@NonNull String areaIds) {
        // Example: "110000,110100,110101" parses to [110000, 110100, 110101]; a string with no
        // tokens, such as ",", falls back to those same three ids.
        Subscription subscription = Observable.just(areaIds)
                .flatMap(value -> {
                    List<Integer> areaIDs = new ArrayList<>(3);
                    StringTokenizer str = new StringTokenizer(areaIds, ",");
                    while (str.hasMoreTokens()) {
                        areaIDs.add(Integer.parseInt(str.nextToken()));
                    }
                    if (areaIDs.isEmpty()) {
                        areaIDs.clear();
                        areaIDs.add(110000);
                        areaIDs.add(110100);
                        areaIDs.add(110101);
                    }
                    return Observable.just(areaIDs);
                }).zipWith(AreaRepository.getInstance(getApplication()).getAreaList(), (areaIDs, areas) ->
                        getAreaValue(areaIDs, areas)
        ).compose(RxSchedulers.io_main())
                .subscribe(areaName -> {
                    tvArea.setText(areaName);
                });
        subscriptions.add(subscription);
    }

    // Joins the names of the areas matching the first, second and third level ids
    private String getAreaValue(@NonNull List<Integer> areaIDs, List<Area> areas) {
        // Needs at least three ids whenever the first two levels match and have sub lists, since
        // get(1) and get(2) are read without a size check. Names are joined with no separator: top
        // "A", sub "B", third "C" give "ABC"; a level with no match ends the name there.
        for (int i = 0; i < areas.size(); i++) {
            if (areaIDs.get(0).intValue() == areas.get(i).getAreaId()) {
                areaValue = areas.get(i).getName();
                if (areas.get(i).getSub() != null) {
                    for (int j = 0; j < areas.get(i).getSub().size(); j++) {
                        if (areaIDs.get(1).intValue() == areas.get(i).getSub().get(j).getAreaId()) {
                            areaValue += areas.get(i).getSub().get(j).getName();
                            if (areas.get(i).getSub().get(j).getSub() != null) {
                                for (int k = 0; k < areas.get(i).getSub().get(j).getSub().size(); k++) {
                                    if (areaIDs.get(2).intValue() == areas.get(i).getSub().get(j)
                                            .getSub().get(k).getAreaId()) {
                                        areaValue += areas.get(i).getSub().get(j).getSub()
                                                .get(k).getName();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return areaValue;
    }

    /**
     * 打开图片选择
     */
    private void openFunSelectPopupWindow() {
        View popupWindow = getLayoutInflater().inflate(R.layout.popup_window_img_select_funtion, null);
        mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView gallery = ButterKnife.findById(popupWindow, R.id.action_open_gallery);
        TextView camera = ButterKnife.findById(popupWindow, R.id.action_open_camera);
        Button cancel = ButterKnife.findById(popupWindow, R.id.action_cancel);
        gallery.setOnClickListener(v -> {
            ImageSelector
                    .getInstance()
                    .setMaxCount(1)
                    .setShowCamera(false)
                    .setGridColumns(3)
                    .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                    .startSelect(PersonInfoActivity.this);
            mPopupWindow.dismiss();
        });

        camera.setOnClickListener(v -> {
            RxPermissions.getInstance(PersonInfoActivity.this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            takePhoto();
                        } else {
                            ToastUtils.show(R.string.permission_denied_error_msg);
                        }
                    });
            mPopupWindow.dismiss();
        });

        cancel.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xBE000000));

        mPopupWindow.showAtLocation(popupWindow, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 调用系统相机拍照，用户头像上传
     */
    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String filename = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + "." + PIC_EXT_NAME;

        outputImage = new File(dir, filename);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri = Uri.fromFile(outputImage);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @OnClick(R.id.area_value)
    void changeArea() {
        if (user == null) {
            return;
        }
        Intent i = new Intent(this, AreaSelectorActivity.class);
        startActivityForResult(i, CHANGE_AREA);
    }

    @OnClick(R.id.sex_value)
    void changeSex() {
        if (user == null) {
            return;
        }
        // A user without a sex shows no entry checked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setSingleChoiceItems(R.array.sex_selector, user.getSex() == null ? -1 : user.getSex() - 1, (dialog, which) -> {
                    // which is the 0-based index, so picking the first entry stores sex 1,
                    // matching the 1-to-3 range that loadUserInfo displays.
                    user.setSex(which + 1);

                    changeUserProfile();
                    // dialog here is the chooser passed to the callback, not the upload progress
                    // field.
                    dialog.dismiss();
                });
        AlertDialog sexSelectorDialog = builder.create();
        sexSelectorDialog.show();
    }

    private void changeUserProfile() {
        // Sends the whole user object; success means a non-empty reply whose flag entry equals 1,
        // after which the profile is reloaded so the labels show stored values. An error shows the
        // failure toast and leaves user holding the unsent edit.
        Subscription subscription = mUserRepository.changeUser(user).subscribe(r -> {
            if (!r.getData().isEmpty() && r.getData().get("flag") == 1) {
                ToastUtils.show(R.string.msg_change_success);
                loadUserInfo();
            }
        }, e -> ToastUtils.show(R.string.msg_change_failed));
        subscriptions.add(subscription);
    }

    @OnClick(R.id.action_change_icon)
    void changeUserIcon() {
        // RxPermissions emits true only when both the storage and camera permissions are granted;
        // the selector then allows one image, shows its camera tile and replies under
        // REQUEST_SELECT_IMAGE.
        RxPermissions.getInstance(PersonInfoActivity.this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        ImageSelector
                                .getInstance()
                                .setMaxCount(1)
                                .setShowCamera(true)
                                .setGridColumns(3)
                                .startSelect(PersonInfoActivity.this);
                    } else {
                        ToastUtils.show(R.string.permission_denied_error_msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (image == null)
                        image = new Image();
                    String base64File = ImageHelper.file2Base64WithScale(outputImage, 144, 144, Bitmap.CompressFormat.JPEG);
                    if (base64File != null) {
                        image.setImage(base64File);
                        image.setExt_name(PIC_EXT_NAME);

                        postUserIcon(image);
                    } else {
                        ToastUtils.show("图片读取失败");
                    }
                } else {
                    outputImage.delete();
                }
                break;
            case CHANGE_AREA:
                if (resultCode == RESULT_OK) {
                    // The area selector returns the ids in the area extra; they are stored on user
                    // and sent, and the label is refreshed by the reload that follows success.
                    user.setArea(data.getStringExtra("area"));
                    changeUserProfile();
                }
                break;
            case PICK_IMAGE:
                break;
            case CHANGE_USER_NAME:
                if (resultCode == RESULT_OK) {
                    // Only the local copy and the label change here; this screen sends no request
                    // for the name.
                    user.setTrueName(data.getStringExtra("true_name"));
                    tvTrueName.setText(user.getTrueName());
                }
                break;
            case ImageSelector.REQUEST_SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    // A null list leaves everything unchanged; with a max count of one, the first
                    // path is the chosen image.
                    ArrayList<String> selectedResult = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
                    if (selectedResult != null) {
                        // outputImage must point at this file, because postUserIcon's success
                        // handler displays it.
                        outputImage = new File(selectedResult.get(0));
                        if (image == null)
                            image = new Image();
                        // Passes 144, 144 and JPEG to the helper; a null return means the file
                        // could not be read, so the toast is shown instead of uploading.
                        String base64File = ImageHelper.file2Base64WithScale(outputImage, 144, 144, Bitmap.CompressFormat.JPEG);
                        if (base64File != null) {
                            image.setImage(base64File);
                            // The jpg extension matches the JPEG format requested from the helper
                            // above.
                            image.setExt_name(PIC_EXT_NAME);

                            postUserIcon(image);
                        } else {
                            ToastUtils.show("图片读取失败");
                        }
                    }
                }
                break;
        }
    }
}
