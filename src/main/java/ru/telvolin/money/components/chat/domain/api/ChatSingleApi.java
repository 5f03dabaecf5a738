/*
 * Declares loading for a chat id as an RxJava Maybe, which emits at most one File.
 */
package ru.telvolin.money.components.chat.domain.api;

import io.reactivex.Maybe;

public interface ChatSingleApi {
    Maybe<java.io.File> loadMessages(String chatId);
}
