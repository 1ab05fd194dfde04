/*
 * Subclasses call setLayout instead of setContentView, so ButterKnife binds their fields right
 * after the layout is inflated; onDestroy undoes that binding.
 */
package com.ju12.app.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/*
 * - 类描述：Activity 基类，设置布局并绑定视图
 */
public class BaseActivity extends AppCompatActivity {

	protected void setLayout(int layoutResId) {
		setContentView(layoutResId);
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
