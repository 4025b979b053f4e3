/*
 * Both forms end in the private write, which checks target and level before printing. The lambda
 * forms check first as well, so message() runs only when the line will be written, and a loggable
 * line is checked twice. The wtf pair skips that check and calls Log.wtf directly, so its lambda
 * always runs.
 */
package com.zendevia.logger

import android.util.Log

/**
 * Writes log lines to android.util.Log under [tag]. Each level has a String form that writes the
 * line and a lambda form that builds the message and hands it to the String form.
 */
interface DefaultLogWriter {
    val tag: String

    /**
     * Example: with target INTERNAL and DEBUG not loggable for tag, message() is never called and
     * nothing is written.
     */
    fun d(target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(tag, Log.DEBUG, target)) d(message(), target, throwable)
    }

    fun d(message: String, target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null) {
        write(Log.DEBUG, tag, target, message, throwable)
    }

    fun e(target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(tag, Log.ERROR, target)) e(message(), target, throwable)
    }

    fun e(message: String, target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null) {
        write(Log.ERROR, tag, target, message, throwable)
    }

    fun i(target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(tag, Log.INFO, target)) i(message(), target, throwable)
    }

    fun i(message: String, target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null) {
        write(Log.INFO, tag, target, message, throwable)
    }

    fun v(target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(tag, Log.VERBOSE, target)) v(message(), target, throwable)
    }

    fun v(message: String, target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null) {
        write(Log.VERBOSE, tag, target, message, throwable)
    }

    fun w(target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(tag, Log.WARN, target)) w(message(), target, throwable)
    }

    fun w(message: String, target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null) {
        write(Log.WARN, tag, target, message, throwable)
    }

    /**
     * Unlike the other lambda forms, this one has no loggability check, so message() runs on every
     * call.
     */
    fun wtf(target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null, message: () -> String) {
        wtf(message(), target, throwable)
    }

    /**
     * Target is ignored, so the line goes to Log.wtf whatever the target or the tag's level.
     */
    fun wtf(message: String, target: LogTarget = LogTarget.INTERNAL, throwable: Throwable? = null) {
        Log.wtf(tag, message, throwable)
    }
}

/**
 * EXTERNAL short-circuits, so Log.isLoggable is asked only about INTERNAL lines.
 */
private fun isLoggable(tag: String, priority: Int, target: LogTarget): Boolean =
    target == LogTarget.EXTERNAL || Log.isLoggable(tag, priority)

private fun write(priority: Int, tag: String, target: LogTarget, message: String, throwable: Throwable?) {
    if (!isLoggable(tag, priority, target)) return
    // With a throwable, the printed line is the message, a newline, then the throwable's stack
    // trace as text.
    val line = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
    Log.println(priority, tag, line)
}
