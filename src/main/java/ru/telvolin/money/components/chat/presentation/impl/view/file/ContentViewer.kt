/*
 * Opens a chat file attachment in an external app and, when that is not possible, shows it in an
 * in-app full-screen preview instead. openFileAsync chains the Maybe from openFile with the render
 * path. That Maybe completes empty once an external activity starts, and succeeds when the file
 * has no URI or no activity handles it, which starts rendering. Rendering builds a ChatContainer
 * through the injected renderer on the io scheduler. showDialog then mounts it into a
 * PreviewDialog on the main thread, and the dialog's Save, Share and Cancel actions become items
 * of the returned Observable.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.file

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import ru.telvolin.money.components.chat.api.ChatBackend.Attachment.FileAttachment
import ru.telvolin.money.components.chat.api.ChatContainer
import ru.telvolin.money.components.chat.databinding.ChatFragmentBinding
import ru.telvolin.money.components.chat.databinding.ChatScreenBinding
import ru.telvolin.money.components.chat.presentation.impl.view.getLocale
import ru.telvolin.money.components.chat.presentation.impl.view.content.getFileUri

internal class ContentViewer(
    private val binding: ChatScreenBinding,
    private val renderer: (String?, FileAttachment, File) -> ChatContainer
) {

    private val context
        get() = binding.root.context

    /**
     * If an external app opened the file, the Maybe completes with no value and flatMapObservable
     * yields an empty Observable, so no actions are emitted.
     */
    fun openFileAsync(content: FileAttachment, file: File): Observable<*> {
        return Maybe.create<Unit> { emitter -> openFile(file, content, emitter) }
            .flatMapObservable { openFileAfterRender(content, file, it) }
    }

    private fun openFileAfterRender(content: FileAttachment, file: File, unit: Unit): Observable<*> {
        return Maybe.fromCallable { renderContent(content, file) }
            .map { container -> createRenderObservable(container) }
            .subscribeOn(Schedulers.io())
            .flatMapObservable { identity(it) }
    }

    private fun createRenderObservable(renderer: ChatContainer) = Observable.empty<Any>()
        .takeUntil { isCancel(it as ViewerAction) }
        .mergeWith(observeRendering(renderer))


    /**
     * Shows the preview dialog on the main thread and emits Save, Share and Cancel from it there.
     */
    private fun observeRendering(renderer: ChatContainer) = Observable.create<ViewerAction> { emitter ->
        showDialog(renderer, emitter)
    }.subscribeOn(AndroidSchedulers.mainThread())


    private fun identity(it: Observable<*>) = it

    private fun isCancel(it: ViewerAction) = it == ViewerAction.Cancel

    private fun showDialog(
        renderer: ChatContainer,
        emitter: ObservableEmitter<ViewerAction>
    ) {
        val binding = ChatFragmentBinding.inflate(LayoutInflater.from(context))
        // Click listeners and mounting are set in setOnShow, so they are bound only once the
        // dialog is showing; on dismissal the container is destroyed before Cancel is emitted.
        val dialog = PreviewDialog.Builder(context, binding)
            .setOnShow {
                binding.contentHeader.leftIcon.setOnClickListener { emitter.onNext(ViewerAction.Save) }
                binding.contentHeader.rightIcon.setOnClickListener { emitter.onNext(ViewerAction.Share) }
                renderer.mount(binding.content)
            }
            .setOnDismiss {
                renderer.destroy()
                emitter.onNext(ViewerAction.Cancel)
            }
            .build()
        dialog.show()
    }

    private fun renderContent(content: FileAttachment, file: File): ChatContainer {
        // Normalizes the type, so " Image/PNG " becomes "image/png"; a null type stays null and is
        // passed on as is.
        val type = content.type
            ?.trim()
            ?.lowercase(getLocale())
        return renderer(type, content, file)
    }

    private fun openFile(
        file: File,
        content: FileAttachment,
        emitter: MaybeEmitter<Unit>
    ) {
        val fileUri = file.getFileUri(context)
        // With no URI there is nothing to hand to another app, so success is emitted to fall back
        // to the in-app preview.
        if (fileUri == null) {
            emitter.onSuccess(Unit)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(fileUri, content.type ?: "*")
            .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
            emitter.onComplete()
        } catch (e: ActivityNotFoundException) {
            emitter.onSuccess(Unit)
        }
    }

    enum class ViewerAction {
        Cancel, Save, Share;
    }

}
