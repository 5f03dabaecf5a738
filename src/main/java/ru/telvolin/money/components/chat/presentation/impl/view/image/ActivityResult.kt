/*
 * Exposes an activity as a Maybe of attachment actions and passes state through ChatRegistry,
 * since the activity is started without extras. The caller's ChatPreferences is stored at once.
 * The MaybeSubject is created and the activity launched only on subscription, and
 * PickImageActivity and TakePhotoActivity later signal that subject. Both registry fields are
 * cleared when the chain ends or is disposed.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.image

import android.content.Context
import android.content.Intent
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.MaybeSubject
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.telvolin.money.components.chat.presentation.api.ChatView

/**
 * Runs activity and returns an event when it completes.
 */
fun Context.runActivityForResult(
    activityClass: Class<*>,
    persistentStorageService: ChatPreferences,
): Maybe<ChatView.Action.Attachment> {
    ChatRegistry.chatApi = persistentStorageService
    // A cancel (completion) and an InterruptedException from an activity destroyed early both map
    // to Dismiss. Any other error, such as SecurityException on a denied permission, maps to Error
    // wrapping it, so subscribers never receive an error signal.
    return Single
        .fromCallable {
            MaybeSubject.create<ChatView.Action.Attachment>()
        }
        .doOnSuccess {
            // The subject is stored before startActivity so that the launched activity can find
            // it.
            ChatRegistry.subject = it
            startActivity(Intent(this, activityClass))
        }
        .flatMapMaybe { it }
        .onErrorComplete { it is InterruptedException }
        .doFinally {
            ChatRegistry.subject = null
            ChatRegistry.chatApi = null
        }
        .defaultIfEmpty(ChatView.Action.Attachment.Dismiss)
        .onErrorReturn(ChatView.Action.Attachment::Error)
}
