/*
 * Holds small view helpers used by the chat screens: enabling views, fading alpha, converting dp
 * to pixels, picking a locale, formatting file sizes, and swapping a TextView's URLSpan links for
 * underline-free ones. The helpers share no state except the lazily built locale, which is created
 * once on first use of getLocale.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.content.Context
import android.text.Spannable
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import java.text.DecimalFormat
import java.text.StringCharacterIterator
import java.util.Locale

internal inline fun View.setEnabledIf(predicate: () -> Boolean) {
    isEnabled = predicate()
}

internal inline fun View.setEnabledUnless(predicate: () -> Boolean) {
    isEnabled = predicate().not()
}

/**
 * The end action is attached only when it is given, so a plain fade has no end callback; it is
 * noinline because it is stored in a lambda and not inlined.
 */
internal inline fun View.animateAlpha(alpha: Float, noinline action: (() -> Unit)? = null) {
    animate()
        .alpha(alpha)
        .apply {
            if (action != null) withEndAction { action() }
        }
        .start()
}

internal inline fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

/**
 * Splits the fixed tag on "-" and builds a Locale from its language and country parts, falling
 * back to the default locale if the split does not give two parts.
 */
private val localeLazy = lazy {
    val array = "Ru-ru".split("-")
    if (array.size == 2) Locale(array[0], array[1]) else Locale.getDefault()
}

/**
 * Long.MIN_VALUE is mapped to Long.MAX_VALUE because its absolute value overflows, and the sign is
 * restored later through signum. Sizes under 1024 are printed as raw bytes.
 */
internal inline fun formatFileSize(size: Long, units: String, bytesName: String): String {
    val absSize = if (size == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(size)
    if (absSize < 1024) return "$size $bytesName"
    var value = absSize
    var ci = StringCharacterIterator(units)
    var i = 40
    // Steps to the next unit for every power of 1024 the unshifted size exceeds
    while (i >= 0 && absSize > 0xfffccccccccccccL shr i) {
        value = value shr 10
        ci.next()
        i -= 10
    }
    // Each step has already shifted value by 10 bits, so dividing by 1024.0 gives a fraction in
    // the current unit. For example, size 1536 with no step gives 1.5, which prints as "1.5 "
    // followed by the first character of units and then bytesName.
    var result = value * java.lang.Long.signum(size) / 1024.0
    val text = when {
        result == 0.0 -> "0"
        result % 1 == 0.0 -> DecimalFormat("##0").format(result)
        else -> DecimalFormat("##0.##").format(result)
    }
    return String.format("%s %s%s", text, ci.current(), bytesName)
}

internal inline fun getLocale() = localeLazy.value

/**
 * This does nothing unless the text is Spannable. Every URLSpan, including any that is already an
 * UnderlineFreeUrlSpan, is removed and re-added over the same range with the same URL.
 */
internal fun TextView.replaceUrlSpans() {
    val spannableString = text as? Spannable ?: return
    val spans = spannableString.getSpans(0, text.length, URLSpan::class.java)
    spans.forEach {
        val start = spannableString.getSpanStart(it)
        val end = spannableString.getSpanEnd(it)
        spannableString.removeSpan(it)
        spannableString.setSpan(UnderlineFreeUrlSpan(it.url), start, end, 0)
    }
}
