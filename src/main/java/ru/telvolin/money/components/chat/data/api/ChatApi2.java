/*
 * Declares two reactive calls keyed by an account ID: a Flowable of Float values, and a Maybe that
 * yields at most one File.
 */
package ru.telvolin.money.components.chat.data.api;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface ChatApi2 {
    Flowable<Float> observeMessages(String accountId);

    Maybe<java.io.File> fetchHistory(String accountId);
}
