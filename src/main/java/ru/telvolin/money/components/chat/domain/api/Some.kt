/*
 * Option holding a non-null value; two Some instances are equal when their values are equal, and
 * they hash by that value.
 */
package ru.telvolin.money.components.chat.domain.api

internal class Some(override val value: Any) : Option() {

    override fun toString(): String = "Some($value)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Some -> false
        value != other.value -> false
        else -> true
    }

    override fun hashCode(): Int = value.hashCode()
}
