/*
 * Holds one public, non-final static int, buttonStyle, set from a literal.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatStyleIds {

    public static int buttonStyle = 2132084249;
}
