/*
 * Activity base that gives subclasses a shared toolbar. Back presses go to fragment handlers
 * first. It also offers helpers that install the toolbar with a title or add an up arrow.
 */
package com.ju12.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.ju12.app.R;
import com.ju12.app.utils.BackHandlerHelper;

/*
 * <p>
 * - 类描述：公用ToolBar布局
 */
public class ToolbarActivity extends BaseActivity {

	private static final String TAG = ToolbarActivity.class.getSimpleName();

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	protected Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	public void onBackPressed() {
		//（自己实现的fragment返回键监听）
		if (!BackHandlerHelper.handleBackPress(this)) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Relies on an action bar already being present, as setToolbarTitle installs it; the arrow
	 * calls onBackPressed so fragment handlers can still intercept it.
	 */
	protected void setToolbarBackUp() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> onBackPressed());
	}

	protected void setToolbarTitle(String title) {
		// The toolbar is installed as the action bar on every title change, so calling this first
		// is what makes getSupportActionBar usable.
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
	}
}
