/*
 * Contract with one destroy method, for a holder to release its item state.
 */
package ru.telvolin.money.components.chat.presentation.impl.viewstate.item;

public interface ItemViewStateHolder {
    void destroy();
}
