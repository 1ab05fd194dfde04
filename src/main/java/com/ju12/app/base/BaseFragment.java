/*
 * Base fragment that binds ButterKnife fields once a view exists, unbinds them when the view is
 * destroyed, and passes the destroyed fragment to the app's leak watcher. Subclasses inflate their
 * layout through initView, which also keeps it in view.
 */
package com.ju12.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ju12.app.App;

public class BaseFragment extends Fragment {

	protected View view;

	protected View initView(LayoutInflater inflater, int resId, ViewGroup container) {
		view = inflater.inflate(resId, container, false);
		return view;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		App.getRefWatcher().watch(this);

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Binding runs before super so the fields are already set for any code that runs from the
		// super call onward.
		ButterKnife.bind(this, view);
		super.onViewCreated(view, savedInstanceState);

	}
}
