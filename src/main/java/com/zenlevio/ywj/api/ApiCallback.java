package com.zenlevio.ywj.api;

/**
 * The api classes' name for {@link ResultCallback}: one contract under two names.
 */
public abstract class ApiCallback<T> extends ResultCallback<T> {
}
