/*
 * Declares no members; implementing types share only this common type.
 */
package ru.telvolin.money.components.chat.domain.api;

public interface ChatMarker {
}
