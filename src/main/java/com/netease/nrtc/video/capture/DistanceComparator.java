/*
 * Orders items by a subclass-defined integer distance, smaller first. The difference of two
 * distances must fit in an int.
 */
package com.netease.nrtc.video.capture;

import java.util.Comparator;

abstract class DistanceComparator<T> implements Comparator<T> {
    @Override
    public int compare(T t1, T t2) {
        return distance(t1) - distance(t2);
    }

    abstract int distance(T t);
}
