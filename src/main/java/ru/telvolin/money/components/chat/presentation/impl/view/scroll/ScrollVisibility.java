/*
 * Contract with paired calls that implementers use to hide or show their view.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.scroll;

public interface ScrollVisibility {
    void hide();
    void show();
}
