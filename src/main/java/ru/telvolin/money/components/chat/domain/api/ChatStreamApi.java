package ru.telvolin.money.components.chat.domain.api;

import io.reactivex.h;

/**
 * Streaming counterpart of ChatSingleApi, taking the id of one chat.
 */
public interface ChatStreamApi {
    h streamMessages(String chatId);
}
