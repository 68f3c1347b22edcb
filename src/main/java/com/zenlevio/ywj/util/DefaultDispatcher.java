package com.zenlevio.ywj.util;

/**
 * 默认的分配
 */

final class DefaultDispatcher implements Dispatcher {
}
