/*
 * Relays a progress Flowable into a BehaviorProcessor, so a late subscriber first gets the latest
 * value; cancel stops the upstream and completes the stream.
 */
package ru.telvolin.money.components.chat.presentation.impl.viewstate.item

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import ru.telvolin.money.components.chat.presentation.api.ChatView

internal class ProgressItem(_progress: Flowable<Float>) : ChatView.ChatScreen.State.Loaded {
    private val progressSubject = BehaviorProcessor.create<Float>()
    /**
     * Subscribes at construction, so the upstream starts when the item is created, not when stream
     * is read.
     */
    private val subscription: Disposable = _progress.subscribe(progressSubject::onNext, progressSubject::onError, progressSubject::onComplete)


    override val stream get() = progress


    fun cancel() {
        subscription.dispose()
        progressSubject.onComplete()
    }

    /**
     * A slow consumer gets only the newest progress value and skips the ones in between.
     */
    private val progress = progressSubject.onBackpressureLatest()

}
