/*
 * Shows one level of an area list in a RecyclerView with a slide-in-from-bottom animation. Row
 * taps come from AreaSelectorAdapter as position and Area, and are passed on to the listener given
 * to instance with this fragment's page added. page travels in the arguments bundle and is read
 * back in onViewCreated, before the wrapping listener is built.
 */
package com.ju12.app.module.area.selector;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import butterknife.Bind;

import com.ju12.app.R;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.model.bean.Area;
import com.ju12.app.module.area.adapter.AreaSelectorAdapter;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

/**
 * The constructor takes arguments, so the list and listener live only in fields. Only page goes in
 * the bundle; AreaSelectorActivity does not let the system re-create these fragments.
 */
@SuppressLint("ValidFragment")
public class AreaSelectorFragment extends BaseFragment {

    private static final String TAG = "AreaSelectorFragment";

    List<Area> mList;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    AreaSelectorAdapter mAdapter;
    AreaSelectorAdapter.OnItemClickListener mListener;
    OnItemClickListener listener;

    public AreaSelectorFragment(List<Area> mList, OnItemClickListener listener) {
        this.mList = mList;
        this.listener = listener;

    }

    FragmentManager fm;
    int page;

    public interface OnItemClickListener {
        void OnItemClick(int position, Area area, int page);
    }


    /**
     * The page put here is the index the activity's listener writes into, so it must match the
     * level this list belongs to.
     */
    public static AreaSelectorFragment instance(int page, List<Area> list, OnItemClickListener listener) {

        AreaSelectorFragment fragment = new AreaSelectorFragment(list, listener);

        Bundle bundle = new Bundle();
        Log.d(TAG, "instance: page - >" + page);
        bundle.putInt("page", page);
        fragment.setArguments(bundle);


        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_recycler_view, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fm = getFragmentManager();
        page = getArguments().getInt("page");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lambda reads the page field when a row is tapped, and that field is set just above.
        mListener = (position, area) -> {
            listener.OnItemClick(position, area, page);
        };
        // mList goes to the adapter unchecked, and the adapter calls size on it, so instance must
        // get a non-null list.
        mAdapter = new AreaSelectorAdapter(getActivity(), mList, mListener);
        SlideInBottomAnimationAdapter adapter = new SlideInBottomAnimationAdapter(mAdapter);
        // With setFirstOnly(false) rows animate every time they are bound, not only on first show,
        // over 500 ms with a mild overshoot.
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        adapter.setInterpolator(new OvershootInterpolator(.5f));

        mRecyclerView.setAdapter(adapter);
    }
}
