package com.dradevel.sdk.milusdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Runs requests off the main thread, one after another in the order they were added, and hands
 * their results to the main thread in that order.
 */
public class RxManager {
    /**
     * With core 0, max 1 and an unbounded queue, at most one thread runs, so tasks go in order.
     * The thread ends after 30 s idle.
     */
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.from(worker))
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Every result is posted to the main looper, and posts made from one
                        // thread keep their order.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                }))
                .subscribe(subscriber);
    }
}
