/*
 * Declares a per-chat RxJava Flowable that emits a stream of Float values.
 */
package ru.telvolin.money.components.chat.domain.api;

import io.reactivex.Flowable;

public interface ChatStreamApi {
    Flowable<Float> streamMessages(String chatId);
}
