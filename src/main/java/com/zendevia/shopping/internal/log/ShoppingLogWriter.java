package com.zendevia.shopping.internal.log;

import com.zendevia.logger.DefaultLogWriter;
import com.zendevia.logger.LogTarget;

import kotlin.jvm.functions.Function0;

/**
 * Log writer for the shopping module. Every level overload forwards to the shared DefaultLogWriter
 * implementation with this writer as the receiver.
 */
public final class ShoppingLogWriter implements DefaultLogWriter {

    @Override
    public final String getTag() {
        // Returns the fixed tag for this writer. It is the only behavior here that is not
        // forwarded.
        return "Shopping";
    }

    @Override
    public final void d(LogTarget target, Throwable throwable, Function0<String> function0) {
        DefaultLogWriter.DefaultImpls.d(this, target, throwable, function0);
    }

    @Override
    public final void d(String str, LogTarget target, Throwable th) {
        DefaultLogWriter.DefaultImpls.d(this, str, target, th);
    }

    @Override
    public final void e(LogTarget target, Throwable th, Function0<String> function0) {
        DefaultLogWriter.DefaultImpls.e(this, target, th, function0);
    }

    @Override
    public final void e(String str, LogTarget target, Throwable th) {
        DefaultLogWriter.DefaultImpls.e(this, str, target, th);
    }

    @Override
    public final void i(LogTarget target, Throwable th, Function0<String> function0) {
        DefaultLogWriter.DefaultImpls.i(this, target, th, function0);
    }

    @Override
    public final void i(String str, LogTarget target, Throwable th) {
        DefaultLogWriter.DefaultImpls.i(this, str, target, th);
    }

    @Override
    public final void v(LogTarget target, Throwable th, Function0<String> function0) {
        DefaultLogWriter.DefaultImpls.v(this, target, th, function0);
    }

    @Override
    public final void v(String str, LogTarget target, Throwable th) {
        DefaultLogWriter.DefaultImpls.v(this, str, target, th);
    }

    @Override
    public final void w(LogTarget target, Throwable th, Function0<String> function0) {
        DefaultLogWriter.DefaultImpls.w(this, target, th, function0);
    }

    @Override
    public final void w(String str, LogTarget target, Throwable th) {
        DefaultLogWriter.DefaultImpls.w(this, str, target, th);
    }

    @Override
    public final void wtf(LogTarget target, Throwable th, Function0<String> function0) {
        DefaultLogWriter.DefaultImpls.wtf(this, target, th, function0);
    }

    @Override
    public final void wtf(String str, LogTarget target, Throwable th) {
        DefaultLogWriter.DefaultImpls.wtf(this, str, target, th);
    }
}
