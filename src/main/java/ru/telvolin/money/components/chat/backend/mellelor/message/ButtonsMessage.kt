/*
 * Represents a chat item offering reply buttons and sends the chosen button back through the
 * messaging SDK. ButtonsMessage only exposes its buttons and a stream of actions. KeyboardSender
 * does the work on click and, on success, pushes a selection into its subject. Observers of
 * observeSelection see confirmed clicks when that subject is the one passed as states.
 */
package ru.telvolin.money.components.chat.backend.mellelor.message

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import org.threeten.bp.LocalDateTime
import ru.telvolin.money.components.chat.api.ChatBackend.ChatItem.ButtonsItem
import ru.telvolin.money.components.chat.backend.mellelor.MellelorSessionHolder
import ru.mellelor.android.sdk.Message
import ru.mellelor.android.sdk.MessageStream
import ru.mellelor.android.sdk.MellelorError

internal class ButtonsMessage(
    override val id: Message.Id,
    override var date: LocalDateTime,
    override val buttons: List<ButtonsItem.Button>,
    private val states: Observable<ButtonsItem.ButtonAction>
) : BaseMessage(id, date), ButtonsItem {
    override fun observeSelection(): Observable<ButtonsItem.ButtonAction> = states

    /**
     * The reqId and id are what KeyboardSender passes to sendKeyboardRequest to identify the
     * request and the chosen button.
     */
    class ReplyButton(
        val reqId: String,
        val id: String,
        override val text: String,
        override val date: LocalDateTime,
    ) : ButtonsItem.Button

    class KeyboardSender(
        private val sdk: MellelorSessionHolder,
        val states: Subject<ButtonsItem.ButtonAction>
    ) : ButtonsItem.ButtonAction.ButtonClickable {
        /**
         * Completable.create is lazy, so nothing is sent until subscription. Each subscription
         * sends a fresh keyboard request.
         */
        override fun handleClick(button: ButtonsItem.Button): Completable = Completable.create { emitter ->
            sdk.withStream {
                // The cast assumes every button handled here was built as a ReplyButton.
                val replyButton = button as ReplyButton
                it.sendKeyboardRequest(
                    replyButton.reqId,
                    replyButton.id,
                    object : MessageStream.SendKeyboardCallback {
                        override fun onSuccess(messageId: Message.Id) {
                            // The Completable completes before the selection is emitted, so a
                            // subscriber's completion handler runs before observers of states see
                            // the click.
                            emitter.onComplete()
                            states.onNext(object : ButtonsItem.ButtonAction.ButtonSelection {
                                override val selected: ButtonsItem.Button
                                    get() = button
                            })
                        }

                        override fun onFailure(
                            messageId: Message.Id,
                            error: MellelorError<MessageStream.SendKeyboardCallback.SendKeyboardError>
                        ) {
                            // Only the SDK error string is kept. The message id is dropped, and no
                            // selection is emitted on failure.
                            emitter.onError(Exception(error.errorString))
                        }
                    }
                )
            }
        }
    }
}
