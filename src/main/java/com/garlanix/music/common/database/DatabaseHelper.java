package com.garlanix.music.common.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.Callable;

import rx.Observable;

public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    /** Runs the work in one transaction of the database when subscribed, and emits its result. */
    public static <T> Observable<T> transactionObservable(Class<?> database, Callable<T> work) {
        return Observable.fromCallable(() -> {
            DatabaseWrapper wrapper = FlowManager.getDatabase(database).getWritableDatabase();
            wrapper.beginTransaction();
            try {
                T result = work.call();
                wrapper.setTransactionSuccessful();
                return result;
            } finally {
                wrapper.endTransaction();
            }
        });
    }
}
