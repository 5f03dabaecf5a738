/*
 * Extends the platform EditText with decorations drawn on the canvas around the typed text: a
 * currency sign, date or time masks, password, email or custom hints, or a custom suffix. onDraw
 * draws only the first of these whose flag is set. Flag setters call invalidate so the view
 * redraws. withCurrency also reapplies padding and attaches the money watcher, and withDateV2
 * attaches the date watcher and adds the date filter. Those helpers are built with a reference to
 * this view, and the public and internal formatting and cursor methods here are what they can
 * call.
 */
package ru.telvolin.money.uikit.components.input

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.stripPhonePrefix

/**
 * ## EditText с суффиксами
 *
 * Компонент расширяет компонент **EditText** возможностью использовать дополнительные интерактивные элементы:
 *
 * **Дополнительные возможности:**
 * - отображение счета (***у.е.***)
 * - выбор даты (***21.12***)
 * - выбор даты v2 (***дд.мм.гг***)
 * - выбор времени (***вч:мм***)
 * - отображение скрытого пароля (***пароль***)
 * - отображение электронной почты (***e-mail***)
 */
@SuppressLint("AppCompatCustomView")

class EditTextWithSuffix : EditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Set through setOnKeyPreImeListener and called from onKeyPreIme for every key before the
     * keyboard handles it.
     */
    private var keyPreImeListener: ((keyCode: Int, event: KeyEvent?) -> Unit)? = null

    /** Установка email суффикса */
    var withEmail = false
        set(value) {
            field = value
            invalidate()
        }

    /** Установка пароля суффикса */
    var withPassword = false
        set(value) {
            field = value
            invalidate()
        }

    /** Установка времени суффикса */
    var withTime = false
        set(value) {
            field = value
            invalidate()
        }

    /** Установка даты суффикса */
    var withDateV2 = false
        set(value) {
            field = value
            invalidate()
            // Enabling adds the watcher and appends the filter, and disabling removes them.
            // Filters are compared by reference, so only this view's own dateFilter instance is
            // dropped.
            if (value) {
                addTextChangedListener(dateWatcher)
                filters = filters.plus(dateFilter)
            } else {
                removeTextChangedListener(dateWatcher)
                filters = filters.filter { it != dateFilter }.toTypedArray()
            }
        }

    /** Установка даты суффикса */
    var withDate = false
        set(value) {
            field = value
            invalidate()
        }

    /** Отображаемый кастомный текст */
    var customSuffix: String? = null
        set(value) {
            field = value
            invalidate()
        }

    /** Отображаемый кастомный хинт */
    var customHint: CharSequence? = null
        set(value) {
            field = value
            invalidate()
        }

    /** отображение кастомного хинта при снятии фокуса */
    var unfocusedCustomHint = false

    /** Отображаемый кастомный хинт для даты */
    var customDateHint: String? = null

    /** Удаление лидирующего кода страны при вставке из буфера */
    var clearPhonePrefixOnPaste = false

    /** Установка валюты суффикса */
    var withCurrency = false
        set(value) {
            field = value
            // Reapplies the current padding so the setPadding override can reserve or release
            // right-side room for the currency sign.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            if (value) {
                addTextChangedListener(moneyWatcher)
            } else {
                removeTextChangedListener(moneyWatcher)
            }
        }

    /** Установка цветовой палитры */
    var colors: InputColors = InputColors(context)
        set(value) {
            field = value
            // Enabled text uses iconColor and disabled text uses borderFocusedColor, the same rule
            // setEnabled applies.
            setTextColor(if (isEnabled) colors.iconColor else colors.borderFocusedColor)
        }

    /**
     * Resources are read once at construction, so later locale or resource changes are not picked
     * up by this view.
     */
    private val suffixSpacing = context.getDimension(R.dimen.uikit_input_suffix_spacing)
    private val dateHint = context.getString(R.string.uikit_input_cell_date_hint)
    private val timeHint = context.getString(R.string.uikit_input_cell_time_hint)
    private val passwordHint = context.getString(R.string.uikit_input_cell_password_hint)
    private val emailHint = context.getString(R.string.uikit_input_cell_email_hint)

    // Переменная для кастомного символа валюты ("₽")
    var currency = "\u20bd"

    // поле для подсказки валюты ("0")
    var emptyMoney = "0"
    /**
     * Only takes effect in formatMoney when currentLengthFilterForMoney is non-null. The installed
     * limit is this value plus the number of group spaces.
     */
    var maxLengthForMoney = Int.MAX_VALUE
    //Параметр для максимального количества цифр до запятой
    var maxLengthForIntegerPart = Int.MAX_VALUE


    private val dateWatcher = DecimalSeparatorWatcher(this)
    private val dateFilter = SuffixInputFilter(this)
    private val moneyWatcher = NumberFormatWatcher(this)

    internal var ignoringChanges = false

    /**
     * When empty, adjustSelectionWithSpaces puts the cursor at the end of the text.
     */
    internal var lastText = ""
    var currentLengthFilterForMoney: InputFilter.LengthFilter? = null

    private fun getDateHint(): String {
        return customDateHint ?: dateHint
    }


    /**
     * A source equal to the empty string counts as non-digit. Otherwise only its first character
     * is checked.
     */
    private fun isDigitInput(source: CharSequence): Boolean {
        return source != "" && source.first().isDigit()

    }

    /**
     * Password, email and customHint are not counted as suffixes here.
     */
    private fun hasAnySuffix(): Boolean {
        return withCurrency || withDate || withDateV2 || withTime || customSuffix != null
    }

    private fun isInvalidDateChar(source: CharSequence?, dstart: Int, dest: Spanned?): Boolean {
        // Only a 10-character text is checked, so shorter text always passes.
        if (source == null || source.isEmpty() || dest == null || dest.isEmpty() || dest.length != 10) {
            return false
        }
        // When typing at the end, the character before the cursor is checked. Elsewhere the
        // character under dstart is checked. In both cases a digit landing next to or on an
        // already filled digit makes this return true, and filterInput rejects it.
        val condition = if (dest.length == dstart) {
            !source.first().isDigit() || dest[dstart - 1].isLetter()
        } else {
            !source.first().isDigit() || dest[dstart].isLetter() || dest[dstart] == '.'
        }

        return condition.not()
    }

    /**
     * Обработка ввода в поле даты
     * @param source то, на что меняется
     * @param dest то, чем было до этого
     * @param dstart индекс замены
     * @return форматированный источник или null
     */
    fun filterInput(
        source: CharSequence?, dstart: Int, dest: Spanned?
    ): CharSequence? {

        // Запись обычной точки НУЖНО запретить, отловить даже вот такой текст: 'dпривет.'
        if (source == "." || isInvalidDateChar(source, dstart, dest)) {
            // Works like InputFilter.filter: an empty string rejects the edit, null keeps it
            // unchanged, and any other value replaces the source.
            return ""
        }

        // Затирание какого-то символа нужно разрешить
        if (source == null || dest == null || dest.isEmpty() || source.length > 1 || dstart == dest.length) {
            // Multi-character sources, such as the whole text passed back in by setText below, and
            // any input typed at the end go through unchanged.
            return null
        }

        if (isInvalidDateChar(source, dstart, dest)) {
            return ""
        }

        // Если стирается символ, ставим первый суффикс всегда
        if (source == "") {
            // On deletion the erased character is replaced by the date hint character at the same
            // index, so the text keeps its length. Letters in the text then mark unfilled
            // positions. The cursor moves one step back.
            if (selectionEnd != 0) setSelection(selectionEnd - 1)
            return getDateHint()[dstart].toString()
        }

        // Какая-то логика записи даты
        return if (isDigitInput(source) && dest[dstart].isLetter()) {
            // A digit typed over a hint letter is written by replacing the whole text, and the
            // cursor moves one place to the right.
            val start = selectionEnd
            setText(SpannableStringBuilder(text).replace(dstart, dstart + 1, source))
            setSelection(start + 1)
            null
        } else if (isDigitInput(source) && dstart < dest.length) {
            if (dest[dstart] == '.') {
                // A digit typed on a dot goes to the position after that dot.
                handleDateInsert(dest, dstart, source)
            } else "" // запрет записи, если в позиции не точка
        } else if (dstart == dest.length && dest[dstart - 1] == '.') {
            setText(SpannableStringBuilder(text).append(source))
            setSelection(text.length)
            null
        } else null
    }

    private fun handleDateInsert(dest: Spanned, dstart: Int, source: CharSequence?): CharSequence? {
        // If the dot is the last character, the digit is appended and the cursor goes to the end.
        return if (dest.length == dstart + 1) {
            setText(SpannableStringBuilder(text).append(source))
            setSelection(text.length)
            null
        } else if (dest[dstart + 1].isLetter()) {
            // If a hint letter follows the dot, the digit replaces it and the cursor skips over
            // both the dot and the new digit. For example, with the cursor at 2, just before the
            // dot of "12.mm", typing 3 fills index 3 and the cursor moves to 4.
            val start = selectionEnd
            setText(SpannableStringBuilder(text).replace(dstart + 1, dstart + 2, source))
            setSelection(start + 2)
            null
        } else ""
    }

    /** Убираем все точки из переданной строки */
    private fun removeDots(editable: Editable) {
        val targetSymbol = '.'
        // Searches again after each deletion because the indices shift.
        var index = editable.indexOf(targetSymbol)
        while (index != -1) {
            editable.delete(index, index + 1)
            index = editable.indexOf(targetSymbol)
        }
    }

    /** Удаление всех пробелов из строки */
    private fun trimWhitespace(editable: Editable) {
        // Walks backwards so deleting a character does not shift positions that are still to be
        // visited.
        for (i in editable.length - 1 downTo 0) {
            if (editable[i].isWhitespace()) {
                editable.delete(i, i + 1)
            }
        }
    }

    /** Ограничение на запись дробной части */
    private fun limitFractionDigits(editable: Editable) {
        // The first comma is the decimal separator.
        val dotPosition = editable.indexOf(',')
        if (dotPosition == -1) return
        var deleteFrom = editable.length - 1
        // Any later commas are removed, scanning from the end.
        while (deleteFrom > dotPosition) {
            if (editable[deleteFrom] == ',') {
                editable.delete(deleteFrom, deleteFrom + 1)
            }
            deleteFrom--
        }
        var count = 0
        // Keeps at most two characters after the comma. For example, "1,2,345" first becomes
        // "1,2345" and then "1,23".
        for (i in dotPosition + 1 until editable.length) {
            count++
            if (count > 2) {
                editable.delete(i, editable.length)
                break
            }
        }
    }

    /** Добавление ведущего нуля */
    private fun prependZero(editable: Editable) {
        if (editable.startsWith(',')) {
            editable.insert(0, "0")
        }
    }

    /** Замена точек на запятые */
    private fun replaceDotsWithCommas(editable: Editable) {
        // counter always equals i, so each dot is replaced in place by a comma. This runs before
        // limitFractionDigits so that a typed dot acts as the decimal separator.
        var counter = 0
        for (i in editable.indices) {
            val char = editable[i]
            if (char == '.') {
                editable.replace(counter, counter + 1, ",")
            }
            counter++
        }
    }

    /** Удаление лидирующих нулей */
    private fun stripLeadingZeros(editable: Editable) {
        // Leading zeros are removed, but one zero is kept before a comma and a lone "0" is kept.
        // For example, "007" becomes "7" and "00,5" becomes "0,5".
        while (editable.length > 1 && editable.startsWith('0')) {
            if (editable.getOrNull(1) == ',') {
                break
            }
            editable.delete(0, 1)
        }
    }

    /** Ограничение на запись целой части */
    private fun limitIntegerPart(editable: Editable) {
        val dotPosition = editable.indexOf(',')
        val maxDigits = maxLengthForIntegerPart

        if (dotPosition == -1) {
            // Если нет запятой, проверяем общее количество символов
            if (editable.length > maxDigits) {
                // With no comma, the first maxDigits - 1 characters and the last character are
                // kept. With a limit of 3, "1234" becomes "124".
                editable.delete(maxDigits - 1, editable.length - 1)
            }
        } else {
            // Если есть запятая, проверяем количество цифр до запятой
            val integerPart = editable.subSequence(0, dotPosition)
            if (integerPart.length > maxDigits) {
                // With a comma, the extra integer digits before it are cut. With a limit of 3,
                // "12345,6" becomes "123,6".
                val deleteFrom = maxDigits
                val deleteTo = dotPosition
                editable.delete(deleteFrom, deleteTo)
            }
        }
    }

    /** Логика с пробелами в числе */
    internal fun formatMoney(editable: Editable): Editable {
        // Works on a copy and returns it. The editable passed in is not modified here.
        val spannable = SpannableStringBuilder(editable)
        // Удаление пробелов
        trimWhitespace(spannable)
        // Замена точек на запятые
        replaceDotsWithCommas(spannable)
        // Удаление лидирующих нулей
        stripLeadingZeros(spannable)
        // Форматирование на 2 знака после запятой
        limitFractionDigits(spannable)
        // Если запятая стоит на первом месте, добавляем ведущий ноль
        prependZero(spannable)
        // Ограничиваем ввод целой части
        if (maxLengthForIntegerPart != Int.MAX_VALUE) limitIntegerPart(spannable)

        // charCount is the number of characters after the first comma, or the whole length when
        // there is no comma, because index is then -1 and start is 0.
        var index = spannable.toString().trim().indexOf(',')
        val start = index + 1

        val charCount = spannable.length - start
        val result = mutableSetOf<Int>()
        val range = charCount / 3

        // Fewer than four characters need no group space.
        if (charCount < 4) {
            insertSpaces(result, spannable)
            return spannable
        }

        val remainder = charCount % 3

        var counter = 1

        // For a leading group shorter than three digits, its length is the first space position.
        // The loop then adds every third position after it and skips the end position.
        if (remainder > 0 && remainder != charCount) {
            result.add(remainder)
            counter = remainder - 1
        }

        // For example, 7 digits give remainder 1 and range 2, so the set becomes {1, 4} and the
        // result is "1 234 567". 4 digits produce 1 twice, and the set keeps it once, giving "1
        // 234".
        for (i in counter..range) {
            var value = i * 3
            if (remainder > 0) value = if (charCount < 6) remainder else value + remainder
            if (value != charCount) result.add(value)
        }

        // Вставляем пробелы внутрь диапазона окна ввода
        insertSpaces(result, spannable)

        // Работа с фильтром длины
        if (currentLengthFilterForMoney != null && maxLengthForMoney != Int.MAX_VALUE) {
            // All length filters are replaced by one that allows maxLengthForMoney digits plus the
            // spaces just inserted. For example, a limit of 6 with "123 456" becomes a limit of 7.
            val filters = filters.filter { it !is InputFilter.LengthFilter }.toTypedArray()
            this.filters = filters
            index = result.size
            this.filters += InputFilter.LengthFilter(maxLengthForMoney + index)
        }

        return spannable
    }

    /** Вставка пробелов в введенную валюту */
    private fun insertSpaces(result: Set<Int>, spannable: SpannableStringBuilder) {
        // Each position is shifted by the number of spaces already inserted. This relies on the
        // set keeping its insertion order, which is ascending here.
        result.forEachIndexed { index, position ->
            spannable.insert(position + index, " ")
        }
    }

    /** Обновление курсора с учетом расставленных пробелов */
    internal fun adjustSelectionWithSpaces(isDeletion: Boolean, start: Int, s: String, prevText: String) {
        // единственный введённый символ - ноль
        if (s.length == 1 && s.firstOrNull() == '0') {
            // A lone "0" puts the cursor right after it.
            setSelection(s.length)
            return
        }

        // The first matching case wins: a deletion goes to 0, a first edit goes to the end, the
        // zero cases go to 1, removing a leading zero goes to start - 1, and any other edit shifts
        // start by the change in the number of spaces.
        val newStart = when {

            // юзер стирает в конце
            isDeletion -> 0

            // юзер только открыл окно ввода и сразу удаляет
            lastText.isEmpty() -> text.length

            // юзер стер или вставил ноль
            (prevText.startsWith('0') && prevText.startsWith("00,")) || (start == 0 && s.startsWith('0')) || s.trim() == "0,${"0".repeat(2)}" -> 1

            // юзер стирает 0 даже первый, когда сумма еще не введена
            "0${s.trim()}" == prevText.trim() -> start - 1

            // юзер вставил точку в число
            else -> {
                val countSpacesInS = s.count { it == ' ' }
                val countSpacesInPrevS = prevText.count { it == ' ' }
                // For example, typing the fourth digit turns "123" into "1 234". One space is
                // added, so the cursor moves one extra place.
                start + (countSpacesInS - countSpacesInPrevS)
            }
        }

        // An out-of-range result falls back to start, and the value is capped at the current text
        // length before setSelection.
        val selection = if (newStart in 0..s.length) newStart else start
        setSelection(if (selection >= text.length) text.length else selection)
    }

    /** Корректировка курсора с учетом точек */
    internal fun adjustSelectionForDots(start: Int, s: Editable, prevText: Editable) {
        val countDotsInS = s.count { it == '.' }
        val prevCountDotsInS = prevText.count { it == '.' }
        // Same as the space case, but shifted by the change in the number of dots.
        val newStart = start + (countDotsInS - prevCountDotsInS)
        val selection = if (newStart in 0..s.length) newStart else start
        setSelection(if (selection >= text.length) text.length else selection)
    }

    /** Логика работы с маской даты */
    internal fun formatDate(s: Editable): Editable {
        val spannable = SpannableStringBuilder(s)
        removeDots(spannable)
        // Text without any digit is cleared entirely.
        val index = spannable.indexOfFirst { it.isDigit() }
        if (index == -1) spannable.clear()

        // Dots are re-added from the digit count. "12" becomes "12.", "123" becomes "12.3", "1234"
        // becomes "12.34.", and five or more digits get dots at indices 2 and 5.
        if (spannable.length == 2) {
            // день
            spannable.append('.')
        } else if (spannable.length == 4) {
            // месяц
            if (spannable[1] != '.') spannable.insert(2, ".")
            spannable.append('.')
        } else if (spannable.length > 4) {
            spannable.insert(2, ".")
            spannable.insert(5, ".")
        } else if (spannable.length > 2) {
            spannable.insert(2, ".")
        }

        return spannable
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Only one decoration is drawn, the first in this order whose flag is set.
        when {
            withCurrency -> drawCurrency(canvas)
            withDate -> drawDateHint(canvas)
            withDateV2 -> drawDateHint(canvas)
            withTime -> drawTimeHint(canvas)
            withPassword -> drawPasswordHint(canvas)
            withEmail -> drawEmailHint(canvas)
            customHint != null -> drawCustomHint(canvas, unfocusedCustomHint)
            customSuffix != null -> drawCustomSuffix(canvas)
        }
    }

    // передаём нажатие слушателю до обработки клавиатурой
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // The listener only observes the key. The result from super decides whether the key is
        // consumed.
        keyPreImeListener?.let { it.invoke(keyCode, event) }
        return super.onKeyPreIme(keyCode, event)
    }

    // убираем телефонный префикс при вставке из буфера, если опция включена
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste && clearPhonePrefixOnPaste) {
            // Reading the clipboard is wrapped in runCatching, so any failure yields null and the
            // normal paste runs.
            val clipText = runCatching {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboardManager?.primaryClip?.getItemAt(0)?.text
            }.getOrNull()

            if (clipText != null) {
                val stripped = clipText.toString().stripPhonePrefix()
                // The field is replaced only when the stripped text is exactly 10 characters. The
                // platform paste is then skipped.
                if (stripped.length == 10) {
                    setText(stripped)
                    return true
                }
            }
        }

        return super.onTextContextMenuItem(id)
    }

    private fun drawCurrency(canvas: Canvas?) {
        var text = text.toString()

        // Gives the character offset at the view's right and bottom edges, so only the part of the
        // text that fits is measured.
        var take = getOffsetForPosition(measuredWidth.toFloat(), height.toFloat())

        // Заглушка с нулями
        if (hasFocus() && text.isEmpty()) {
            // With focus and no text, the emptyMoney placeholder is drawn in the hint color, and
            // the sign is placed after the placeholder's first character.
            paint.color = colors.hintColor
            if (emptyMoney.isNotEmpty()) {
                take = 1
                text += emptyMoney
                canvas?.drawText(emptyMoney, 0f, baseline.toFloat(), paint)
            }
            paint.color = colors.iconColor
        }

        val textWidth = paint.measureText(text, 0, take)
        val suffixXcoordinate =
            paddingLeft + textWidth + suffixSpacing

        // Если довели до предела строку, то становится видно x - фейдинг, это его компенсация
        val suffixTotalXcoordinate =
            if (textWidth > measuredWidth && rightFadingEdgeStrength == 1f) {
                // Adds one more spacing when the text is wider than the view and the right fading
                // edge is at full strength.
                suffixXcoordinate + suffixSpacing
            } else
                suffixXcoordinate

        // Рисуем валюту
        if (hasFocus() || this.text.isNotEmpty()) {
            canvas?.drawText(
                currency, suffixTotalXcoordinate, baseline.toFloat(), paint
            )
        }
    }

    // перемещение текста -> пересчет суммы, цвета и отрисовка
    private fun drawDateHint(canvas: Canvas?) {
        paint.color = colors.hintColor
        val suffixXcoordinate = paint.measureText(text.toString()) + paddingLeft
        // The expression reduces to the current text length. That many characters of the date hint
        // are drawn right after the text.
        val count = 10 - (10 - text.length)

        // Рисуем суффикс
        if ((count > 0 || hasFocus() && count == 0) && canvas != null) {
            val date = getDateHint().take(count)
            canvas.drawText(date, suffixXcoordinate, baseline.toFloat(), paint)
        }
    }

    private fun drawTimeHint(canvas: Canvas?) {
        paint.color = colors.hintColor
        val suffixXcoordinate = paint.measureText(text.toString()) + paddingLeft
        // Same as the date case, using the time hint and the text length.
        val count = 5 - (5 - text.length)

        // Рисуем суффикс
        if ((count > 0 || hasFocus() && count == 0) && canvas != null) {
            val time = timeHint.take(count)
            canvas.drawText(time, suffixXcoordinate, baseline.toFloat(), paint)
        }
    }

    private fun drawPasswordHint(canvas: Canvas?) {
        // Drawn at x 0 only while focused and empty. The paint color goes back to iconColor
        // afterwards.
        if (hasFocus()) {
            if (text.isEmpty()) {
                paint.color = colors.hintColor
                canvas?.drawText(passwordHint, 0f, baseline.toFloat(), paint)
                paint.color = colors.iconColor
            }
        }
    }

    private fun drawEmailHint(canvas: Canvas?) {
        if (hasFocus()) {
            if (text.isEmpty()) {
                paint.color = colors.hintColor
                canvas?.drawText(emailHint, 0f, baseline.toFloat(), paint)
                paint.color = colors.iconColor
            }
        }
    }

    // перемещение текста -> отрисовка
    private fun drawCustomSuffix(canvas: Canvas?) {
        // Drawn after the text plus suffixSpacing, in whatever color the paint currently has.
        val xCoordinate = paint.measureText(text.toString()) + paddingLeft + suffixSpacing
        customSuffix?.let {
            canvas?.drawText(it, xCoordinate, baseline.toFloat(), paint)
        }
    }

    private fun drawCustomHint(canvas: Canvas?, unfocusedHint: Boolean) {
        // unfocusedHint lets the hint show without focus. It is still drawn only when the text is
        // empty.
        if (hasFocus() || unfocusedHint) {
            if (text.isEmpty()) {
                paint.color = colors.hintColor
                canvas?.drawText(customHint.toString(), 0f, baseline.toFloat(), paint)
                paint.color = colors.iconColor
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setTextColor(if (isEnabled) colors.iconColor else colors.borderFocusedColor)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        var addRight = right
        // In currency mode the requested right padding is replaced, not increased, by the width of
        // the sign plus twice the spacing. The width is measured only when setPadding runs.
        if (withCurrency) {
            val suffixWidth = paint.measureText(currency).toInt()
            addRight = suffixWidth + context.getDimension(R.dimen.uikit_input_suffix_spacing).toInt() * 2
        }
        super.setPadding(left, top, addRight, bottom)
    }

    /** Коллбэк для хоткея */
    fun setOnKeyPreImeListener(listener: (keyCode: Int, event: KeyEvent?) -> Unit) {
        // Only one listener is kept, and a new call replaces the previous one.
        keyPreImeListener = listener
    }
}
