/*
 * Abstract class with no members, so it only supplies a shared supertype.
 */
package ru.telvolin.money.components.chat.presentation.impl.view;

public abstract class BaseChatView {
}
