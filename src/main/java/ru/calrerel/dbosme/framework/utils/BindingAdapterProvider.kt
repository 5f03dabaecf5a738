/*
 * Data-binding adapters that map custom XML attributes to view setters. @JvmStatic lets the
 * generated binding code call them as static methods. loadImage picks a local check or uncheck
 * icon for two marker strings. Any other value is loaded with Glide as a URL, with authorization
 * and request-id headers.
 */
package ru.calrerel.dbosme.framework.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.UUID
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.framework.R

object BindingAdapterProvider {

    @JvmStatic
    @BindingAdapter("setErrorMessage")
    fun TextInputLayout.setErrorMessage(message: String?) {
        error = message
    }

    @JvmStatic
    @BindingAdapter("android:background")
    fun View.background(@DrawableRes drawable: Int) {
        // Resource id 0 means "no resource", and the current background is kept.
        if (drawable == 0) return
        background = ContextCompat.getDrawable(context, drawable)
    }

    @JvmStatic
    @BindingAdapter("drawableEndHide")
    fun EditText.drawableEndHide(endDrawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null)
    }

    @JvmStatic
    @BindingAdapter("srcCompat")
    fun ImageView.setDrawableResource(drawableResId: Int) {
        // ContextCompat.getDrawable is used here so that vector resources also load.
        setImageDrawable(ContextCompat.getDrawable(context, drawableResId))
    }

    @JvmStatic
    @BindingAdapter("src")
    fun ImageView.setImageResource(drawableResId: Int) {
        // Kotlin resolves this to ImageView's own member setImageResource, not to this extension,
        // so it does not recurse.
        setImageResource(drawableResId)
    }

    @JvmStatic
    @BindingAdapter("fromFile")
    fun PDFView.fromFile(file: File?) {
        // A null file leaves the viewer unchanged.
        file ?: return
        fromFile(file).load()
    }

    @JvmStatic
    @BindingAdapter("loadImage")
    fun ImageView.loadImage(binding: ImageUrlBinding) {

        val storage = TokenStorage(context)
        val imageUrl = binding.imageUrlOrigin
        if (imageUrl == "not_select") {
            this.setImageResource(R.drawable.ic_uncheck)
            return
        } else if (imageUrl == "hasSelect") {
            this.setImageResource(R.drawable.ic_check)
        } else {
            // The token is read from TokenStorage for each load, and every load gets a new random
            // Request-Id.
            val glideUrl = GlideUrl(
                binding.imageUrlOrigin,
                LazyHeaders.Builder()
                    .addHeader("Authorization", storage.token)
                    .addHeader("Request-Id", UUID.randomUUID().toString())
                    .addHeader("Client-id", "YOUR_CLIENT_ID")
                    .build()
            )
            Glide.with(context)
                .load(glideUrl)
                .apply {
                    if (binding.useCircleCrop) {
                        circleCrop()
                    }
                }
                .apply(
                    RequestOptions.placeholderOf(binding.imageResourceHolder)
                        .error(binding.imageResourceError)
                )
                .into(this)
        }
    }

    @JvmStatic
    @BindingAdapter("onBottomMargin")
    fun View.onBottomMargin(withMargin: Boolean) {
        // Throws ClassCastException if the parent's layout params have no margins. Passing false
        // sets the bottom margin to 0, not to its earlier value.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            if (withMargin) context.resources.getDimension(R.dimen.framework_dimen_16).toInt() else 0
        )
        // Assigning layoutParams again makes the view re-layout so the new margin takes effect.
        this.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("onTopMargin")
    fun View.onTopMargin(withMargin: Boolean) {
        // Same as onBottomMargin, but for the top margin.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            if (withMargin) context.resources.getDimension(R.dimen.framework_dimen_16).toInt() else 0,
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        this.layoutParams = layoutParams
    }
}
