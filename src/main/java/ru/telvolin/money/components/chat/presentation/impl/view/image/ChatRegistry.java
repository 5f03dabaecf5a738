package ru.telvolin.money.components.chat.presentation.impl.view.image;

import io.reactivex.subjects.b;

import ru.telvolin.money.components.chat.api.ChatPreferences;

public final class ChatRegistry {

    public static final ChatRegistry INSTANCE = new ChatRegistry();

    /**
     * These statics are shared by every caller. Both stay null until their setter runs, and the
     * instance getters only read these same fields.
     */
    public static b subject;
    public static ChatPreferences chatApi;

    public final b getSubject() {
        return subject;
    }

    public final void setSubject(b newSubject) {
        subject = newSubject;
    }

    public final ChatPreferences getChatApi() {
        return chatApi;
    }

    public final void setChatApi(ChatPreferences chatPreferences) {
        chatApi = chatPreferences;
    }

}
