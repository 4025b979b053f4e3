package com.zendevia.common.locale;

import java.util.Locale;

/**
 * Gives the locale prices are formatted with. Written in Java so that Kotlin callers may use both
 * {@code getLocale()} and {@code locale}.
 */
public interface LocaleProvider {
    Locale getLocale();
}
