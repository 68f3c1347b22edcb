package com.zenlevio.ywj.entity;

import java.io.Serializable;

/**
 * A key and its value (a request parameter).
 */
public class Entry<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;
    public K key;
    public V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
