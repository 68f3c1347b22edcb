/*
 * Wraps android.util.Log and writes nothing unless AppConfig.isDebug is true. debug, info and
 * error prefix the message with the calling class, method and line number, taken from a fresh
 * Throwable's stack trace. errorWithException logs the throwable and its trace without that
 * prefix.
 */
package com.zenlevio.ywj.util;

import android.util.Log;

import com.zenlevio.ywj.common.AppConfig;

/**
 * 包含了所有日志输出到控制台的内容信息
 */

public class Logger {

    public static void debug(String tag, String msg) {
        if (AppConfig.isDebug) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[1];
            String className = traceElement.getClassName() + "::";
            className += traceElement.getMethodName();
            className += "@" + traceElement.getLineNumber() + ">>>";

            Log.d(tag, className + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (AppConfig.isDebug) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[1];
            String className = traceElement.getClassName() + "::";
            className += traceElement.getMethodName();
            className += "@" + traceElement.getLineNumber() + ">>>";

            Log.i(tag, className + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (AppConfig.isDebug) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[1];
            String className = traceElement.getClassName() + "::";
            className += traceElement.getMethodName();
            className += "@" + traceElement.getLineNumber() + ">>>";
            Log.e(tag, className + msg);
        }
    }

    public static void errorWithException(String tag, String msg, Throwable e) {
        // Unlike the other methods, this one adds no caller prefix; Log.e prints the exception's
        // stack trace instead.
        if (AppConfig.isDebug)
            Log.e(tag, msg, e);
    }
}
