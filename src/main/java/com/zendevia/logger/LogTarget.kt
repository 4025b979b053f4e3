package com.zendevia.logger

/**
 * Who a log line is for. [INTERNAL] lines are written only when the tag's level is loggable;
 * [EXTERNAL] lines, meant for the host app's developers, are always written.
 */
enum class LogTarget {
    INTERNAL,
    EXTERNAL,
}
