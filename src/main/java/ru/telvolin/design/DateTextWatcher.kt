/*
 * Reformats a date field on each edit into day.month.year, filling untyped positions from the
 * placeholder pattern. Once eight digits are present, it clamps the month to 1–12, the year to
 * 1900–2100 and the day to that month's length, using the shared Calendar. lastText holds what the
 * watcher itself wrote, so the onTextChanged call that its own setText triggers is ignored.
 */
package ru.telvolin.design

import android.text.Editable
import android.text.TextWatcher
import java.util.Calendar
import java.util.Locale
import kotlin.ranges.coerceAtLeast

class DateTextWatcher(
    private val pattern: String,
    private val calendar: Calendar,
    private val binding: InputFieldViews
) : TextWatcher {

    private var lastText = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString() != lastText) {
            val cleanText = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
            val cleanLastText = lastText.replace("[^\\d.]|\\.".toRegex(), "")

            // Cursor moves past the dots inserted after the day and the month
            var sel = cleanText.length
            // The cursor skips each inserted dot: 1 digit stays at 1, 3 digits move to 4, and 5 or
            // more digits move to the length plus 2.
            var position = 2
            while (position <= cleanText.length && position < 6) {
                sel++
                position += 2
            }
            // Unchanged digits, for example after a dot was deleted, step the cursor back one.
            if (cleanText == cleanLastText) sel--

            val formattedText = if (cleanText.length < 8) {
                cleanText + pattern.substring(cleanText.length)
            } else {
                val day = cleanText.substring(0, 2).toInt()
                val month = cleanText.substring(2, 4).toInt()
                val year = cleanText.substring(4, 8).toInt()

                val adjustedMonth =
                    if (month < 1) 1 else if (month > 12) 12 else month

                // The day goes to 1 before the month changes, so getActualMaximum measures the
                // chosen month rather than one rolled over from a large current day.
                calendar[Calendar.DAY_OF_MONTH] = 1
                calendar[Calendar.MONTH] = adjustedMonth - 1
                val adjustedYear =
                    if (year < 1900) 1900 else if (year > 2100) 2100 else year
                calendar[Calendar.YEAR] = adjustedYear
                // E.g. 31022023: February 2023 has 28 days, giving 28.02.2023.
                val adjustedDay =
                    day.coerceIn(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                String.format(Locale.getDefault(), "%02d%02d%02d", adjustedDay, adjustedMonth, adjustedYear)
            }
            val finalText = String.format(
                Locale.getDefault(),
                "%s.%s.%s",
                formattedText.substring(0, 2),
                formattedText.substring(2, 4),
                formattedText.substring(4, 8)
            )

            lastText = finalText
            binding.editText.setText(lastText)
            binding.editText.setSelection(sel.coerceAtLeast(0).coerceAtMost(lastText.length))
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
