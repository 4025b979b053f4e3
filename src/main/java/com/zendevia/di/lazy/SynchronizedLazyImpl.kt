/*
 * Double-checked lazy value: reads skip the lock once a value is stored, and the initializer runs
 * to success at most once; if it throws, nothing is stored and the next read tries again.
 */
package com.zendevia.di.lazy

/**
 * A [Lazy] that runs [initializer] once, under [lock] (or itself when [lock] is null).
 */
class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T> {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = Uninitialized
    private val lock = lock ?: this

    override val value: T
        get() {
            val v1 = _value
            if (v1 !== Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }
            return synchronized(lock) {
                // Re-checked under the lock because another thread may have stored a value after
                // the unlocked read.
                val v2 = _value
                if (v2 !== Uninitialized) {
                    @Suppress("UNCHECKED_CAST")
                    v2 as T
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer lets whatever it captured be collected.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== Uninitialized

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * A private sentinel lets a null result count as initialized.
     */
    private object Uninitialized
}
