/*
 * Holds a reusable transformer, applied with compose, that runs a stream's work off the main
 * thread and delivers its results on the main thread.
 */
package com.ju12.app.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared scheduler transformers.
 */
public class RxSchedulers {

    /**
     * Subscribes on the io scheduler and delivers on the Android main thread.
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        // Example: getCategory().compose(RxSchedulers.io_main()) makes the HTTP call on io, while
        // onNext, onError and onCompleted run on the main thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
