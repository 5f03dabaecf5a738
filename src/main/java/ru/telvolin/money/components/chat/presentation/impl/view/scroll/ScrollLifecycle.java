/*
 * Single-method contract through which an implementer releases its resources.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.scroll;

public interface ScrollLifecycle {
    void destroy();
}
