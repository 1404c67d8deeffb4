/*
 * Subscribes one listener for Integer and one for String on the shared RxBus singleton, sends a
 * mix of values, and checks that each list gets only values of its own type, in send order. A
 * Double has no subscriber and is dropped without failing. Because the bus is a singleton, both
 * subscriptions are undone by the end so later tests are not fed.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * RxBus hands each event to the subscribers of its type only.
 */
public class RxBusTest {

    @Test
    public void eventsReachOnlySubscribersOfTheirType() {
        final List<Integer> numbers = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        Subscription a = RxBus.getInstance().toObservable(Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                numbers.add(value);
            }
        });
        Subscription b = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String value) {
                texts.add(value);
            }
        });

        RxBus.getInstance().send(1);
        RxBus.getInstance().send("refresh");
        RxBus.getInstance().send(2);
        // 3.0d is a Double, not an Integer, so the Integer subscriber must not receive it.
        RxBus.getInstance().send(3.0d);

        assertEquals(Arrays.asList(1, 2), numbers);
        assertEquals(Arrays.asList("refresh"), texts);

        // After unsubscribing no more events arrive.
        a.unsubscribe();
        // Only the Integer subscription was undone; b still exists but listens for String, so 4
        // reaches no list.
        RxBus.getInstance().send(4);
        assertEquals(Arrays.asList(1, 2), numbers);
        b.unsubscribe();
    }
}
