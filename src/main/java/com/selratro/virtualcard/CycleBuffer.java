/*
 * Fixed-size ring buffer whose slots start as null; put overwrites slots in turn, wrapping around,
 * and get reads relative to the next write position.
 */
package com.selratro.virtualcard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CycleBuffer<T> {
    private AtomicInteger index = new AtomicInteger(0);
    private int size;
    private List<T> buffer;

    public CycleBuffer(int size) {
        this.size = size;
        buffer = new ArrayList<>();
        for (int i = 0; i < this.size; i++) {
            buffer.add(null);
        }
    }

    public boolean contains(T element) {
        return buffer.contains(element);
    }

    public void put(T element) {
        // With size 3, successive puts fill slots 0, 1, 2, then 0 again.
        int currentIndex = index.getAndAdd(1) % size;
        buffer.set(currentIndex, element);
    }

    public T get(int offset) {
        // Offset 0 names the slot the next put will overwrite.
        int idx = (index.get() + offset) % size;
        return buffer.get(idx);
    }
}
