/*
 * Gathers a modal card's text, icon, button listeners and cancel action into a ModalCardContent
 * through a chained builder, and exposes a shared TAG under which the card is looked up.
 * dismissModalCard searches the given fragment's parent fragment manager for that tag and
 * dismisses the match only when it is a DialogFragment. If nothing matches, or the match is not a
 * dialog, the call does nothing. For dismissal to work, the card must have been added to that same
 * manager under ModalCard.TAG.
 */
package ru.telvolin.design

import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

sealed class ModalCard {
    internal companion object {
        /**
         * Nullable because canonicalName returns null for classes without a canonical name; for
         * ModalCard it is the fully qualified class name, and findFragmentByTag accepts it as is.
         */
        internal val TAG: String? = ModalCard::class.java.canonicalName
    }

    /**
     * Every field has a default, so build works with no setters called: texts are empty, listeners
     * null and cancelAction an empty lambda. The drawable has no setter and can be set only
     * through the constructor.
     */
    data class ModalCardBuilder(
        private var drawable: Drawable? = null,
        private var title: String = "",
        private var message: String = "",
        private var primaryButtonText: String = "",
        private var secondaryButtonText: String = "",
        private var cancelButtonText: String = "",
        private var primaryButtonClickListener: View.OnClickListener? = null,
        private var secondaryButtonClickListener: View.OnClickListener? = null,
        private var cancelButtonClickListener: View.OnClickListener? = null,
        private var cancelAction: () -> Unit = {},
    ) {

        // Each setter assigns inside apply and returns this builder, so calls can be chained
        // before build.
        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(message: String) = apply { this.message = message }
        fun setPrimaryButtonText(buttonText: String) = apply { this.primaryButtonText = buttonText }
        fun setSecondaryButtonText(buttonText: String) = apply { this.secondaryButtonText = buttonText }
        fun setCancelButtonText(buttonText: String) = apply { this.cancelButtonText = buttonText }
        fun setPrimaryButtonClickListener(primaryButtonClickListener: View.OnClickListener?) = apply { this.primaryButtonClickListener = primaryButtonClickListener }
        fun setSecondaryButtonClickListener(secondaryButtonClickListener: View.OnClickListener?) = apply { this.secondaryButtonClickListener = secondaryButtonClickListener }
        fun setCancelButtonClickListener(cancelButtonClickListener: View.OnClickListener?) = apply { this.cancelButtonClickListener = cancelButtonClickListener }
        fun setCancelAction(cancelAction: () -> Unit) = apply { this.cancelAction = cancelAction }

        fun build(): ModalCardContent {
            return ModalCardContent(
                drawable,
                title,
                message,
                primaryButtonText,
                secondaryButtonText,
                cancelButtonText,
                primaryButtonClickListener,
                secondaryButtonClickListener,
                cancelButtonClickListener,
                cancelAction,
            )
        }

        override fun toString(): String =
            "Builder(drawable=$drawable, title=$title, message=$message, primaryButtonText=$primaryButtonText, " +
                "secondaryButtonText=$secondaryButtonText, cancelButtonText=$cancelButtonText, " +
                "primaryButtonClickListener=$primaryButtonClickListener, " +
                "secondaryButtonClickListener=$secondaryButtonClickListener, " +
                "cancelButtonClickListener=$cancelButtonClickListener, cancelAction=$cancelAction)"
    }
}

/** Dismisses the modal card that [fragment] showed on its parent fragment manager. */
fun dismissModalCard(fragment: Fragment) {
    (fragment.parentFragmentManager.findFragmentByTag(ModalCard.TAG) as? DialogFragment)?.dismiss()
}
