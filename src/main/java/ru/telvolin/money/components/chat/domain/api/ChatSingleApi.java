package ru.telvolin.money.components.chat.domain.api;

import io.reactivex.l;

/**
 * Loads messages for one chat id; ChatStreamApi is the streaming counterpart.
 */
public interface ChatSingleApi {
    l loadMessages(String chatId);
}
