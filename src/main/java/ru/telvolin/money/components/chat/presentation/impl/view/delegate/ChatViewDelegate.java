/*
 * Abstract class with no members, so subclasses inherit no state or behaviour from it.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate;

public abstract class ChatViewDelegate {
}
