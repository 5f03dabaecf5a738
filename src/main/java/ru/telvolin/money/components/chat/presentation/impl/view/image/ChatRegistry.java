/*
 * Keeps an attachment MaybeSubject and a ChatPreferences object in static fields so separate chat
 * code can share them; the instance getters and setters only read and write those statics.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.image;

import io.reactivex.subjects.MaybeSubject;

import ru.telvolin.money.components.chat.api.ChatPreferences;
import ru.telvolin.money.components.chat.presentation.api.ChatView;

public final class ChatRegistry {

    public static final ChatRegistry INSTANCE = new ChatRegistry();

    /**
     * Null until set, and public, so code can also assign it directly; a MaybeSubject delivers at
     * most one attachment and then terminates.
     */
    public static MaybeSubject<ChatView.Action.Attachment> subject;
    public static ChatPreferences chatApi;

    public final MaybeSubject<ChatView.Action.Attachment> getSubject() {
        return subject;
    }

    public final void setSubject(MaybeSubject<ChatView.Action.Attachment> newSubject) {
        subject = newSubject;
    }

    public final ChatPreferences getChatApi() {
        return chatApi;
    }

    public final void setChatApi(ChatPreferences chatPreferences) {
        chatApi = chatPreferences;
    }

}
