/*
 * Lookups from a payload value back to the enum constant that carries it, in result, null, default
 * and throwing forms.
 */
@file:JvmName("PayloadEnumKt")

package ru.calrerel.dbosme.types

/**
 * No match throws IllegalArgumentException, and two or more matches make single throw; runCatching
 * turns either into a failed Result.
 */
inline fun <reified E, V> fromValue(value: V): Result<E>
    where E : Enum<E>, E : PayloadEnum<V> = runCatching {
    enumValues<E>().filter { it.value == value }.ifEmpty {
        throw IllegalArgumentException("Can not convert $value to ${E::class.simpleName}")
    }.single()
}

inline fun <reified E : Enum<E>, V> fromValueOrNull(rawValue: V?): E? where E : PayloadEnum<V> =
    rawValue?.let { value -> fromValue<E, V>(value).getOrNull() }

inline fun <reified E : Enum<E>, V> fromValueOrDefault(
    rawValue: V?,
    default: E
): E where E : PayloadEnum<V> {
    return fromValueOrNull<E, V>(rawValue) ?: default
}

inline fun <reified E : Enum<E>, V> fromValueOrThrow(value: V): E where E : PayloadEnum<V> =
    fromValue<E, V>(value).getOrThrow()
