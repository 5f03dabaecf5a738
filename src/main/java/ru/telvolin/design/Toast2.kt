/*
 * Builds toast-style messages on a Material Snackbar attached to a root view. A ToastBuilder
 * stores the title, message and bottom margin, and show reads them through overridable getters,
 * including getIcon, which the Info, Success and Error subclasses override. makeSnackbar inflates
 * the toast layout and hides empty texts and a missing icon. configureSnackbar then empties the
 * Snackbar's own view, strips its padding and background, and puts the toast layout in its place
 * with margins.
 */
package ru.telvolin.design

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import ru.telvolin.design.toast.ToastDimenIds
import ru.telvolin.design.toast.ToastDrawableIds
import ru.telvolin.design.toast.databinding.ToastBinding

sealed class Toast2 {
    internal companion object ToastHelper {
        private fun makeSnackbar(
            title: String,
            message: String,
            icon: Drawable?,
            duration: Int,
            bottomMargin: Int,
            rootView: View
        ): Snackbar {
            // Inflated without a parent, so the layout has no layout params from its XML root;
            // configureSnackbar assigns new ones before adding the view.
            val binding = ToastBinding.inflate(
                LayoutInflater.from(
                    rootView.context
                )
            )

            with(binding) {
                bindText(this.title, title)
                bindText(this.message, message)
                with(this.icon) {
                    setImageDrawable(icon)
                    // A null icon is GONE and takes no space; the base builder always returns
                    // null, so plain toasts show no icon.
                    visibility =
                        if (icon != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }

            val snackbar =
                configureSnackbar(
                    root = binding.root,
                    rootView = rootView,
                    bottomMargin = bottomMargin
                ).apply {
                    // Replaces the LENGTH_INDEFINITE used in Snackbar.make; a positive value is a
                    // time in milliseconds, so the default 2000 keeps the toast up for two
                    // seconds.
                    setDuration(duration)
                }

            return snackbar
        }

        /**
         * Null or empty text hides the view with GONE, so a toast with only a message shows no
         * title row.
         */
        private fun bindText(view: TextView, text: String?) {
            view.text = text
            view.isVisible = !text.isNullOrEmpty()
        }

        private fun configureSnackbar(
            root: View, rootView: View, bottomMargin: Int
        ): Snackbar {
            return Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE)
                .also {
                    // Wrap-content FrameLayout params centered horizontally; they extend
                    // MarginLayoutParams, so the cast below holds.
                    root.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    ).also { params ->
                        params.gravity = Gravity.CENTER_HORIZONTAL
                    }

                    // Used for the left and right margins; the bottom margin is bottomMargin when
                    // it is positive and this value otherwise. For example, bottomMargin 0 gives
                    // this margin on three sides, and 24 gives 24 pixels at the bottom.
                    val margin = rootView.context.resources.getDimensionPixelOffset(
                        ToastDimenIds.dimen1
                    )

                    (root.layoutParams as ViewGroup.MarginLayoutParams)
                        .setMargins(margin, 0, margin, bottomMargin.takeIf { it > 0 } ?: margin)

                    val parent = it.view
                    // Padding is removed and the background made transparent, so only the toast
                    // layout's own shape and color show.
                    parent.setPadding(0, 0, 0, 0)
                    parent.setBackgroundColor(
                        ContextCompat.getColor(
                            rootView.context,
                            android.R.color.transparent
                        )
                    )

                    val newContainer = parent as ViewGroup

                    // Drops the Snackbar's default text and action views before adding the toast
                    // layout, which keeps the params set above.
                    newContainer.removeAllViews()
                    newContainer.addView(root)
                    it.animationMode = 1
                }
        }
    }

    open class ToastBuilder internal constructor(private val rootView: View) {
        private var duration: Int = 2000
        private var message: String = ""
        private var title: String = ""
        private var bottomMargin: Int = 0

        open fun getIcon(): Drawable? {
            return null
        }

        /**
         * Builds a new view and Snackbar on each call and returns it; nothing here calls
         * Snackbar.show, so the bar appears only once its own show is called.
         */
        open fun show(): Snackbar {
            return makeSnackbar(
                title = getTitle(),
                message = getMessage(),
                icon = getIcon(),
                duration = getDuration(),
                bottomMargin = getBottomMargin(),
                rootView = rootView,
            )
        }

        /**
         * Returns a new builder on the same root view; title, message and margin set on this
         * builder are not copied to it.
         */
        fun createInfoToast(): InfoToastBuilder {
            return InfoToastBuilder(rootView)
        }

        fun createSuccessToast(): SuccessToastBuilder {
            return SuccessToastBuilder(rootView)
        }

        protected open fun getBottomMargin(): Int = bottomMargin

        open fun setBottomMargin(bottomMargin: Int) {
            this.bottomMargin = bottomMargin
        }

        protected open fun getDuration(): Int = duration

        protected open fun getMessage(): String = message

        open fun setMessage(message: String) {
            this.message = message
        }

        protected open fun getTitle(): String = title

        open fun setTitle(title: String) {
            this.title = title
        }

        // to support builder style
        open fun withTitle(title: String): ToastBuilder {
            // Goes through setTitle so that a subclass override applies; the result is typed
            // ToastBuilder, but the object keeps its subclass, so getIcon still dispatches to it.
            this.setTitle(title)
            return this
        }

        open fun withMessage(message: String): ToastBuilder {
            this.setMessage(message)
            return this
        }

        fun withDuration(duration: Int): ToastBuilder {
            this.setBottomMargin(duration)
            return this
        }
    }

    class InfoToastBuilder(rootView: View) : ToastBuilder(rootView) {
        /**
         * Loaded when the builder is constructed; if getDrawable returns null, the icon stays
         * hidden.
         */
        private val drawable: Drawable? =
            ContextCompat.getDrawable(rootView.context, ToastDrawableIds.drawable2)

        override fun getIcon(): Drawable? = drawable
    }

    class SuccessToastBuilder(rootView: View) : ToastBuilder(rootView) {
        private val drawable: Drawable? =
            ContextCompat.getDrawable(rootView.context, ToastDrawableIds.drawable3)

        override fun getIcon(): Drawable? = drawable
    }

    class ErrorToastBuilder(rootView: View) : ToastBuilder(rootView) {
        private val drawable: Drawable? =
            ContextCompat.getDrawable(rootView.context, ToastDrawableIds.drawable1)

        override fun getIcon(): Drawable? = drawable
    }
}
