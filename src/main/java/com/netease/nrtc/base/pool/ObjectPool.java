package com.netease.nrtc.base.pool;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Reuses objects of at least a given size; subclasses say how to make one and how big it is.
 */
public abstract class ObjectPool<T> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int maxFree;

    protected ObjectPool(int maxFree) {
        this.maxFree = maxFree;
    }

    protected abstract T create(int size);

    protected abstract int capacityOf(T object);

    public synchronized T obtain(int size) {
        for (Iterator<T> it = free.iterator(); it.hasNext(); ) {
            T object = it.next();
            if (capacityOf(object) >= size) {
                it.remove();
                return object;
            }
        }
        return create(size);
    }

    public synchronized void recycle(T object) {
        if (object != null && free.size() < maxFree && !free.contains(object)) {
            free.push(object);
        }
    }
}
