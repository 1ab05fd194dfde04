/*
 * Runs a drill-down area picker: it loads the top area list from AreaRepository, shows it in an
 * AreaSelectorFragment, and on each pick either stacks a fragment for the sub-areas or, at a leaf,
 * returns the chosen ids. areaCode keeps one id per level, indexed by the page the pick came from,
 * and page numbers the next fragment; back presses pop the stack and lower page. The result goes
 * back with RESULT_OK as the comma-joined string extra "area".
 */
package com.ju12.app.module.area.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.model.repository.impl.AreaRepository;

import java.util.Arrays;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AreaSelectorActivity extends ToolbarActivity {


    private static final String TAG = "AreaSelectorActivity";
    FragmentManager fm;
    int page = 0;
    int[] areaCode = new int[3];
    CompositeSubscription mSubscriptions;
    AreaSelectorFragment.OnItemClickListener mListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        page--;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_fragment);
        setToolbarTitle(getResources().getString(R.string.selected_area));
        setToolbarBackUp();
        fm = getSupportFragmentManager();
        mSubscriptions = new CompositeSubscription();
        // The lambda's page is the picking fragment's level, which indexes areaCode; this.page is
        // the activity counter raised for the new fragment. mListener is read inside only when a
        // pick happens, after it has been assigned.
        mListener = (position, area, page) -> {
            areaCode[page] = area.getAreaId();
            // Picks below this level, left from a level the user went back out of, are dropped.
            Arrays.fill(areaCode, page + 1, areaCode.length, 0);
            if (area.getSub() != null && !area.getSub().isEmpty())
                fm.beginTransaction().
                        replace(R.id.fragment, AreaSelectorFragment.instance(++this.page, area.getSub(), mListener))
                        .addToBackStack(area.getName())//可以点回退键返回
                        .commit();
            else {
                // Joins all three slots, cleared ones as 0: a pick of 11 at page 0 and then a leaf
                // 1101 at page 1 give "11,1101,0".
                String code = "";
                for (int i = 0; i < areaCode.length - 1; i++) {
                    code += (areaCode[i] + ",");
                }
                code += areaCode[areaCode.length - 1];
                Intent intent = new Intent();
                intent.putExtra("area", code);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };

        openProvinceSelector();
    }


    /**
     * The levels are not restored: their fragments hold their list and listener only in fields, so
     * a re-created selector starts again from the first level.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An area load still running when the selector goes away is dropped; a pause keeps it.
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.clear();
        }
    }

    void openProvinceSelector() {

        // The first level is added, not replaced, with page still 0; the subscription is kept so
        // onDestroy can drop it.
        Subscription subscription = AreaRepository.getInstance(this).getAreaList()
                .subscribe(list -> fm.beginTransaction()
                        .add(
                                R.id.fragment
                                , AreaSelectorFragment.instance(page, list, mListener))
                        .commit());
        mSubscriptions.add(subscription);
    }
}
