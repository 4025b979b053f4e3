package com.zendevia.di.common

/**
 * The key a binding is stored and looked up under: the class name, prefixed with the qualifier
 * when there is one.
 */
fun createKey(qualifier: String, clazz: Class<*>): String =
    if (qualifier.isEmpty()) clazz.name else "$qualifier:${clazz.name}"

/**
 * A value handed to a factory at resolution time, named by [qualifier].
 */
class DiParameter(val value: Any, val qualifier: String)

/**
 * The parameters of one resolution.
 */
class ParametersHolder(val parameters: List<DiParameter> = emptyList()) {
    /**
     * The value of the parameter named [qualifier]; throws IllegalStateException when there is none.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(qualifier: String): T =
        parameters.firstOrNull { it.qualifier == qualifier }?.value as T
            ?: throw IllegalStateException("No parameter found for qualifier $qualifier")
}

/**
 * Builds the value of a binding.
 */
interface TypeFactory<T> {
    fun build(paramsHolder: ParametersHolder): T
}
