/*
 * Callback for objects that react when a window gains or loses focus.
 */
package com.ju12.app.base;

public interface IOnWindowFocusChanged {

	void onWindowFocusChanged(boolean hasFocus);
}
