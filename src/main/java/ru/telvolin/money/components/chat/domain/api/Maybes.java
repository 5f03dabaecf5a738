/*
 * Wraps a possibly null value: null yields Nothing.INSTANCE, and any other value a new Some.
 */
package ru.telvolin.money.components.chat.domain.api;

public abstract class Maybes {
    public static final Option of(Object value) {
        return value == null ? Nothing.INSTANCE : new Some(value);
    }
}
