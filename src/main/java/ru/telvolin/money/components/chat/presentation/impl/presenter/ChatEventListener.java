/*
 * Single-method callback receiving a ChatView.Action, registered through
 * ChatPresenter.addListener.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter;

import ru.telvolin.money.components.chat.presentation.api.ChatView;

public interface ChatEventListener {
    void onEvent(ChatView.Action action);
}
