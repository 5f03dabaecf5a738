/*
 * Base for optional values; subclasses supply the wrapped value, which may be null.
 */
package ru.telvolin.money.components.chat.domain.api

abstract class Option {

    abstract val value: Any?

    companion object
}
