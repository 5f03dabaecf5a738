package ru.telvolin.money.components.chat.data.api;

import io.reactivex.h;
import io.reactivex.l;

/**
 * Both operations are scoped to one account, passed as accountId.
 */
public interface ChatApi2 {
    h observeMessages(String accountId);

    l fetchHistory(String accountId);
}
