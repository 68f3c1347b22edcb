/*
 * An empty interface with no members; any use comes from the types that implement it.
 */
package com.zenlevio.ywj.adapter;

public interface AdapterMarker {
}
