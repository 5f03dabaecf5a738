/*
 * Four message states. Declaration order fixes ordinal() and values(): Sending, Error, Sent, Read.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.content;

public enum MessageStatus {
    Sending,
    Error,
    Sent,
    Read
}
