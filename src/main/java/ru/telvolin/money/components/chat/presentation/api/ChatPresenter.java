/*
 * Presenter contract: listeners are registered under a Class key, a ChatView is attached and later
 * detached, and sendMessage takes a ChatBackend and returns a Completable.
 */
package ru.telvolin.money.components.chat.presentation.api;

import ru.telvolin.money.components.chat.api.ChatBackend;
import ru.telvolin.money.components.chat.presentation.impl.presenter.ChatEventListener;

public interface ChatPresenter {
    void addListener(Class type, ChatEventListener eventListener);

    void attach(ChatView view);

    void detach();

    io.reactivex.Completable sendMessage(ChatBackend backend);
}
