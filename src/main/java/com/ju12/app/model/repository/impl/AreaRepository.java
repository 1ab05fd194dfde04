/*
 * Loads the area list from the bundled areas.json asset, parses it with Gson into Area objects and
 * keeps it in memory, so later calls emit the stored list without reading the file again.
 * getInstance returns one shared instance, created with the given context on its first call.
 */
package com.ju12.app.model.repository.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ju12.app.model.bean.Area;
import com.ju12.app.utils.FileHelper;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AreaRepository {

    private static final String TAG = "AreaRepository";

    private Context mContext;
    private List<Area> list;

    private static AreaRepository INSTANCE;

    public AreaRepository(Context context) {
        mContext = context;
    }

    public static AreaRepository getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AreaRepository.class) {
                INSTANCE = new AreaRepository(context);
            }
        }
        return INSTANCE;
    }


    /**
     * On a first subscription the asset is read and parsed on the io scheduler, and the result is
     * stored in the field. Once that has run, later calls take the else branch and emit the same
     * list. Calls made before a first load has run still see null, and each of them starts its own
     * read.
     */
    public Observable<List<Area>> getAreaList() {
        if (list == null) {
            return Observable.just(1).subscribeOn(Schedulers.io())
                    .flatMap(integer -> {
                        String json = FileHelper.readAssets(mContext, "areas.json");
                        // The anonymous TypeToken subclass keeps the generic List<Area> type, so
                        // Gson builds Area elements rather than untyped maps.
                        list = new Gson().fromJson(json, new TypeToken<List<Area>>() {
                        }.getType());
                        return Observable.just(list);
                    });
        } else {
            return Observable.just(list);
        }
    }

}
