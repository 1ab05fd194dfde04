/*
 * Makes a PopupMenu show item icons by reaching its private mPopup field through reflection and
 * turning on the helper's icon flag.
 */
package com.ju12.app.utils;

import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.util.Log;

import java.lang.reflect.Field;

/*
 * - 类描述：PopupMenu 默认不显示菜单图标，这里通过其内部的 MenuPopupHelper 强制显示
 */
public class PopupMenuHelper {

    private static final String TAG = "PopupMenuHelper";

    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            // The field is looked up by name. If it is not found, the exception is logged and the
            // menu shows without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            ((MenuPopupHelper) field.get(popupMenu)).setForceShowIcon(true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w(TAG, "setForceShowIcon: ", e);
        }
    }
}
