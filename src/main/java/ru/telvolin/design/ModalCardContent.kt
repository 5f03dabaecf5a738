/*
 * Builds a dialog fragment card from constructor values: onCreateView inflates the layout, fills
 * the title and message, sets the image and wires the three buttons. An empty text hides its view,
 * and a null drawable hides the image. A button click runs that button's listener, if one was
 * given, and then dismisses the card. Cancelling the dialog lets the superclass handle it first
 * and then runs the cancel action.
 */
package ru.telvolin.design

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import ru.telvolin.design.modalcard.ModalCardLayouts

/**
 * Modal card built by ModalCard.ModalCardBuilder: an optional image, a title, a message and up to
 * three buttons. An empty text hides its view, and each button runs its own listener and closes the card. The
 * cancel action runs when the card is cancelled.
 */
class ModalCardContent(
    private val drawable: Drawable?,
    private val title: String,
    private val message: String,
    private val primaryButtonText: String,
    private val secondaryButtonText: String,
    private val cancelButtonText: String,
    private val primaryButtonClickListener: View.OnClickListener?,
    private val secondaryButtonClickListener: View.OnClickListener?,
    private val cancelButtonClickListener: View.OnClickListener?,
    private val cancelAction: () -> Unit,
) : ModalCardDialogFragment() {

    /**
     * contentContainer, titleView, subtitleView, actionButton and cancelButton are inherited
     * properties filled here. imageView must be assigned before setIcon runs, or the drawable is
     * dropped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(ModalCardLayouts.layout, container, false)
        contentContainer = view.findViewById(ModalCardLayouts.container)
        titleView = view.findViewById<TextView>(ModalCardLayouts.title).also { show(it, title) }
        subtitleView = view.findViewById<TextView>(ModalCardLayouts.message).also { show(it, message) }
        imageView = view.findViewById(ModalCardLayouts.image)
        setIcon(drawable)
        actionButton = button(view, ModalCardLayouts.primaryButton, primaryButtonText, primaryButtonClickListener)
        // The secondary button is wired but its reference is not kept.
        button(view, ModalCardLayouts.secondaryButton, secondaryButtonText, secondaryButtonClickListener)
        cancelButton = button(view, ModalCardLayouts.cancelButton, cancelButtonText, cancelButtonClickListener)
        return view
    }

    /**
     * Stays null until onCreateView runs, so a setIcon call made earlier does nothing.
     */
    private var imageView: ImageView? = null

    /**
     * Passing null clears the image and hides the view; any other drawable is shown.
     */
    fun setIcon(icon: Drawable?) {
        imageView?.apply { setImageDrawable(icon); isVisible = icon != null }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelAction()
    }

    private fun show(view: TextView, text: String) {
        view.text = text
        // For example, a message of "" leaves the subtitle hidden, while "Done" shows it.
        view.isVisible = text.isNotEmpty()
    }

    private fun button(view: View, id: Int, text: String, listener: View.OnClickListener?): Button =
        view.findViewById<Button>(id).apply {
            buttonText = text
            isVisible = text.isNotEmpty()
            // The listener runs before dismiss, so a button with a null listener still closes the
            // card.
            setOnClickListener { listener?.onClick(it); dismiss() }
        }
}
