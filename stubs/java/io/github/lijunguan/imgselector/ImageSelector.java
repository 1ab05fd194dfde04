// Replaces io.github.lijunguan.imgselector.ImageSelector (AlbumSelector library, served by no
// registry here): own code written from PersonInfoActivity's call chain.
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Collects the picker options and starts ImageSelectorActivity. The chosen paths come back to
 * the activity's onActivityResult under request code 4132, as an ArrayList<String> in the extra
 * "selected_result".
 */
public class ImageSelector {
    public static final int REQUEST_SELECT_IMAGE = 4132;
    public static final String SELECTED_RESULT = "selected_result";

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_GRID_COLUMNS = "grid_columns";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";

    private int mMaxCount = 9;
    private boolean mShowCamera = true;
    private int mGridColumns = 3;
    private int mToolbarColor;

    public static ImageSelector getInstance() {
        return new ImageSelector();
    }

    public ImageSelector setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public ImageSelector setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImageSelector setGridColumns(int gridColumns) {
        mGridColumns = gridColumns;
        return this;
    }

    public ImageSelector setToolbarColor(int toolbarColor) {
        mToolbarColor = toolbarColor;
        return this;
    }

    public void startSelect(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class)
                .putExtra(EXTRA_MAX_COUNT, mMaxCount)
                .putExtra(EXTRA_SHOW_CAMERA, mShowCamera)
                .putExtra(EXTRA_GRID_COLUMNS, mGridColumns)
                .putExtra(EXTRA_TOOLBAR_COLOR, mToolbarColor);
        activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
