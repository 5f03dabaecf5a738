/*
 * Abstract class with no members, so it holds no state and no helpers.
 */
package ru.telvolin.money.components.chat.util;

public abstract class ChatIdUtils {
}
