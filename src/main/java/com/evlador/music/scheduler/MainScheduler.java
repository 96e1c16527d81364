/*
 * RxJava 1 scheduler that runs actions by posting them to an Android Handler, so they execute on
 * that Handler's thread. Each worker tracks its pending actions in a CompositeSubscription.
 * Unsubscribing one action removes its Runnable from the Handler, and unsubscribing the worker
 * cancels all of them. Every action first passes through the current hook's decorate and is then
 * wrapped.
 */
package com.evlador.music.scheduler;

import android.os.Handler;

import com.evlador.music.hooks.HookHolder;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class MainScheduler extends Scheduler {

    private final Handler handler;

    MainScheduler(final Handler handler) { this.handler = handler; }

    @Override
    public Worker createWorker() { return new MainWorker(handler); }

    static class MainWorker extends Worker {
        final Handler handler;
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        MainWorker(final Handler handler) { this.handler = handler; }

        @Override
        public void unsubscribe() { this.subscriptions.unsubscribe(); }

        @Override
        public boolean isUnsubscribed() { return this.subscriptions.isUnsubscribed(); }

        @Override
        public Subscription schedule(final Action0 action, final long delayTime, final TimeUnit unit) {

            // A worker that has been unsubscribed accepts no more work and returns an
            // already-unsubscribed subscription.
            if(this.subscriptions.isUnsubscribed())
                return Subscriptions.unsubscribed();

            final Action0 hookedAction = HookHolder.getInstance().getHook().decorate(action);

            final ScheduledAction scheduled = new ScheduledAction(hookedAction);
            // With its parent set, the action removes itself from subscriptions when it is
            // unsubscribed, so the composite does not keep finished actions.
            scheduled.addParent(subscriptions);
            subscriptions.add(scheduled);

            // TimeUnit.toMillis truncates, so a delay of 1500 microseconds posts after 1 ms, and
            // any delay under 1 ms posts with no delay.
            this.handler.postDelayed(scheduled, unit.toMillis(delayTime));
            scheduled.add(Subscriptions.create(

                    new Action0() {
                        @Override public void call() { MainWorker.this.handler.removeCallbacks(scheduled); }
                    }

            )); // 当取消订阅的时候，将runnable从handler中移除

            return scheduled;


        }

        @Override
        public Subscription schedule(final Action0 action) {
            return this.schedule(action, 0, TimeUnit.MILLISECONDS);
        }
    }
}
