/*
 * An edit text that paints a suffix string just after the typed text and steps the cursor back
 * past no-break spaces. Every constructor gives the suffix paint its font and adds a watcher that
 * flags edits; the two constructors that take attributes also read suffix and suffixPadding.
 * onDraw places the suffix after the measured text plus the extra width of any
 * MoneySpanTextWatcher.SpaceSpan spans. onSelectionChanged uses the edit flag to skip one
 * selection callback after a change.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import kotlin.math.max
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.emptyString

class EditTextWithSuffix : AppCompatEditText {

    private var suffix = emptyString()
    private var suffixPadding = 0f
    /**
     * A separate paint for the suffix: each constructor sets its font, and onFinishInflate and
     * setTextColor set its size and colour.
     */
    private var textPaint = TextPaint()
    /**
     * textIsChange is raised by the watcher on each edit; onSelectionChanged turns it into
     * autoSelect, which makes the following selection callback return early.
     */
    private var autoSelect = false
    private var textIsChange = false

    constructor(context: Context) : super(context) {
        textPaint.typeface = ResourcesCompat.getFont(context, UikitIdsPrimary.textFont)
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textIsChange = true
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        textPaint.typeface = ResourcesCompat.getFont(context, UikitIdsPrimary.textFont)
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textIsChange = true
            }
        })
        getAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        textPaint.typeface = ResourcesCompat.getFont(context, UikitIdsPrimary.textFont)
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textIsChange = true
            }
        })
        getAttributes(context, attrs, defStyleAttr)
    }

    private fun getAttributes(context: Context, attrs: AttributeSet?, defStyle: Int){
        // Reads suffix (empty when absent) and suffixPadding (0 when absent), then recycles the
        // array.
        context.obtainStyledAttributes(attrs, R.styleable.EditTextWithSuffix, defStyle, 0).also { array ->
            array?.also {
                suffix = it.getString(R.styleable.EditTextWithSuffix_suffix).orEmpty()
                suffixPadding = it.getDimension(R.styleable.EditTextWithSuffix_suffixPadding, 0f)
            }
        }.recycle()
    }

    /**
     * No suffix is drawn while the field is empty or the text is null.
     */
    private fun getSuffix() = text?.let { if (it.isEmpty()) emptyString() else suffix }.orEmpty()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each SpaceSpan draws an extra space that measureText on the plain string does not count,
        // so their widths are summed here.
        val spaceSize = text?.let { it ->
            it.getSpans(0, it.length, MoneySpanTextWatcher.SpaceSpan::class.java)
                .map { it.getSpaceSize(textPaint) }.sum()
        }?.toInt() ?: 0

        // Example: text 100 px, spans 10, paddingLeft 16 and suffixPadding 8 place the suffix at x
        // 134; the max below keeps it at least at suffixPadding.
        val measuredTextWidth = (textPaint.measureText(text.toString()).toInt() + spaceSize + paddingLeft + suffixPadding)
        canvas.drawText(getSuffix(), max(measuredTextWidth, suffixPadding), baseline.toFloat(), textPaint)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Size, colour and alignment are copied only after XML inflation; a view built in code
        // does not receive this call, and its suffix keeps the TextPaint defaults.
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.LEFT
    }

    fun suffix(suffix: String) {
        this.suffix = suffix
        invalidate()
    }

    /**
     * Keeps the suffix colour in step with later text colour changes.
     */
    override fun setTextColor(color: Int) {
        textPaint.color = color
        super.setTextColor(color)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (autoSelect) {
            autoSelect = false
            return
        }

        if (selStart == 0) {
            return
        }

        if (text?.let { selStart - 1 == it.length } == true) {
            return
        }

        // After an edit, the next selection callback, such as the one raised by setSelection
        // below, is skipped through the autoSelect check.
        if (textIsChange) {
            autoSelect = true
            textIsChange = false
        }

        try {
            if (text.toString()[selStart - 1].toString() == "\u00A0") {
                setSelection(selStart - 1)
            }
        } catch (e: StringIndexOutOfBoundsException) {

        }
    }
}
