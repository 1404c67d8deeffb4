/*
 * Turns the click callbacks of a ListView or a View into RxJava 1 Observables built with
 * Observable.fromEmitter. Each subscription installs the view's single click listener, sends every
 * click to that subscriber's emitter and sets the listener back to null when it unsubscribes.
 * Clicks the subscriber has not yet requested are buffered rather than dropped.
 */
package com.syvero.toon.business.companymanage.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Click listeners of the org administrator screens as Observables.
 */
public class CompanyViewRxUtil {

    /**
     * Emits the position of each clicked list item.
     */
    public static Observable<Integer> getListViewItemClickRxListener(final ListView listView) {
        // fromEmitter runs this action once for each subscriber. A view holds only one item click
        // listener, so a newer subscription replaces the listener that an earlier one set.
        return Observable.fromEmitter(new Action1<Emitter<Integer>>() {
            @Override
            public void call(final Emitter<Integer> emitter) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the position is passed on; the parent, the row view and the row id
                        // are dropped.
                        emitter.onNext(position);
                    }
                });
                // Clearing the listener on unsubscribe stops the ListView from holding a reference
                // to the emitter and, through it, to the subscriber.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        listView.setOnItemClickListener(null);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Emits the clicked view on each click.
     */
    public static Observable<Object> getViewClickRxListener(final View view) {
        return Observable.fromEmitter(new Action1<Emitter<Object>>() {
            @Override
            public void call(final Emitter<Object> emitter) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The emitted value is the view given to onClick, which is the same view
                        // passed to this method.
                        emitter.onNext(v);
                    }
                });
                // Runs on unsubscribe, the same way as for the list.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        view.setOnClickListener(null);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
