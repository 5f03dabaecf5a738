/*
 * Makes one part of a TextView's text clickable, with colors that follow an enabled flag. The
 * builder collects a ClickableSpanParam and commit passes it to the span, whose constructor at
 * once rewrites the view's text with the span attached, so the TextView must be set before commit.
 * The span is placed on the first occurrence of clickableText or, failing that, on the start and
 * end positions; setEnable reapplies it, and onClick and updateDrawState read the flag.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ClickableSpanControl (private val params: ClickableSpanControlBuilder.ClickableSpanParam) : ClickableSpan() {

    /**
     * False turns clicks into no-ops and switches to the disabled color.
     */
    private var enable = true
    fun setEnable(enable: Boolean) {
        this.enable = enable
        initializationSpan()
    }

    init {
        initializationSpan()
    }

    /**
     * Example: "Accept terms" and "terms" give (7, 12); null or absent text gives null.
     */
    private fun getClickableRange(text: String, clickableText: String?): Pair<Int, Int>? {
        clickableText ?: return null
        val start = text.indexOf(clickableText)
        if (start == -1) return null
        val end = start + clickableText.length
        return Pair(start, end)
    }

    private fun initializationSpan() {
        val text = params.textView?.text.toString()
        params.textView?.text = text
        // Built from the plain string, so spans already on the view, including this one from an
        // earlier call, are not carried over.
        val stringSpanned: Spannable = SpannableStringBuilder.valueOf(text)
        var range: Pair<Int, Int>? = getClickableRange(text, params.clickableText)
        if (range == null) {
            // Positions default to 0, giving an empty span when neither text nor positions are
            // set; they must lie within the text.
            range = Pair(params.startClickablePosition, params.endClickablePosition)
        }
        stringSpanned.setSpan(this, range.first, range.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        params.textView?.text = stringSpanned
        // LinkMovementMethod is what routes touches on the span to onClick.
        params.textView?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setColorByEnable(ds: TextPaint) {
        when (enable) {
            // A missing color falls back to the paint's link color.
            true -> ds.color = params.colorText ?: ds.linkColor // цвет ссылки
            false -> ds.color = params.colorTextDisable ?: ds.linkColor// цвет ссылки НЕ активной
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        setColorByEnable(ds)
        ds.isUnderlineText = false // Если true, будет подчеркнуто.
    }

    override fun onClick(widget: View) {
        if (!enable) return
        params.onClickFun?.invoke()
    }


    class ClickableSpanControlBuilder {
        /**
         * Handed to the span by reference, so setters called after commit change the params the
         * span reads on its next draw, click or setEnable.
         */
        private val param = ClickableSpanParam()

        class ClickableSpanParam(
            var colorText: Int? = null,
            var colorTextDisable: Int? = null,
            var textView: TextView? = null,
            var clickableText: String? = null,
            var onClickFun: (() -> Unit)? = null,
            var startClickablePosition: Int = 0,
            var endClickablePosition: Int = 0
        )

        fun commit(): ClickableSpanControl {
            return ClickableSpanControl(param)
        }

        fun setClickableText(clickableTExt: String): ClickableSpanControlBuilder {
            param.clickableText = clickableTExt
            return this
        }

        fun setColor(color: Int): ClickableSpanControlBuilder {
            param.colorText = color
            return this
        }

        fun setColorTextDisable(color: Int): ClickableSpanControlBuilder {
            param.colorTextDisable = color
            return this
        }

        fun setEndClickablePosition(endClickablePosition: Int): ClickableSpanControlBuilder {
            param.endClickablePosition = endClickablePosition
            return this
        }

        fun setOnClickFun(onClickFun: () -> Unit): ClickableSpanControlBuilder {
            param.onClickFun = onClickFun
            return this
        }

        fun setStartClickablePosition(startClickablePosition: Int): ClickableSpanControlBuilder {
            param.startClickablePosition = startClickablePosition
            return this
        }

        fun setTextView(tv: TextView): ClickableSpanControlBuilder {
            param.textView = tv
            return this
        }
    }
}
