/*
 * Log writer for the shopping module that tags output "Shopping" and hands every level (d, e, i,
 * v, w, wtf) to DefaultLogWriter's default implementations, passing itself as the writer. Each
 * level comes as a pair of overloads: one takes a message built lazily through a Function0, and
 * the other takes a ready string. No method adds any behaviour of its own, so a level's output is
 * whatever the shared default produces with this tag.
 */
package com.zendevia.shopping.internal.log;

import com.zendevia.logger.DefaultLogWriter;
import com.zendevia.logger.LogTarget;

import kotlin.jvm.functions.Function0;

public final class ShoppingLogWriter implements DefaultLogWriter {

    /**
     * The defaults receive this instance, so this tag is the only thing that sets this module's
     * log lines apart.
     */
    @Override
    public String getTag() {
        return "Shopping";
    }

    /**
     * Lazy form: the Function0 is passed on unevaluated, so whether and when the message string is
     * built is up to the default implementation.
     */
    @Override
    public void d(LogTarget target, Throwable throwable, Function0<String> message) {
        DefaultLogWriter.DefaultImpls.d(this, target, throwable, message);
    }

    /**
     * Eager form: the message is already a string, with the same target and throwable as the lazy
     * form.
     */
    @Override
    public void d(String message, LogTarget target, Throwable throwable) {
        DefaultLogWriter.DefaultImpls.d(this, message, target, throwable);
    }

    @Override
    public void e(LogTarget target, Throwable throwable, Function0<String> message) {
        DefaultLogWriter.DefaultImpls.e(this, target, throwable, message);
    }

    @Override
    public void e(String message, LogTarget target, Throwable throwable) {
        DefaultLogWriter.DefaultImpls.e(this, message, target, throwable);
    }

    @Override
    public void i(LogTarget target, Throwable throwable, Function0<String> message) {
        DefaultLogWriter.DefaultImpls.i(this, target, throwable, message);
    }

    @Override
    public void i(String message, LogTarget target, Throwable throwable) {
        DefaultLogWriter.DefaultImpls.i(this, message, target, throwable);
    }

    @Override
    public void v(LogTarget target, Throwable throwable, Function0<String> message) {
        DefaultLogWriter.DefaultImpls.v(this, target, throwable, message);
    }

    @Override
    public void v(String message, LogTarget target, Throwable throwable) {
        DefaultLogWriter.DefaultImpls.v(this, message, target, throwable);
    }

    @Override
    public void w(LogTarget target, Throwable throwable, Function0<String> message) {
        DefaultLogWriter.DefaultImpls.w(this, target, throwable, message);
    }

    @Override
    public void w(String message, LogTarget target, Throwable throwable) {
        DefaultLogWriter.DefaultImpls.w(this, message, target, throwable);
    }

    /**
     * The wtf level uses the same delegation as the other levels.
     */
    @Override
    public void wtf(LogTarget target, Throwable throwable, Function0<String> message) {
        DefaultLogWriter.DefaultImpls.wtf(this, target, throwable, message);
    }

    @Override
    public void wtf(String message, LogTarget target, Throwable throwable) {
        DefaultLogWriter.DefaultImpls.wtf(this, message, target, throwable);
    }
}
