/*
 * Filters typed or pasted input for an amount field that uses a comma as the decimal separator,
 * rebuilding each inserted chunk character by character. Digits are kept until the integer part
 * reaches 11 characters or the fraction reaches 2. Spaces are kept and letters are dropped. Any
 * other character becomes the one allowed comma, or "0," when the field is empty. Length checks
 * use dest with the already accepted part of the chunk spliced in, so one paste cannot overrun the
 * limits.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

import ru.calrerel.dbosme.framework.utils.DigitsUtil

class PaymentInputFilter(private val editText: EditText) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val filteredStringBuilder = StringBuilder()
        source?.forEachIndexed { index, char ->
            when {
                char.isDigit() -> {
                    // Example: typing "." then "5" into an empty field gives "0," first; for the
                    // "5", current is "0," and its fraction is empty, so the digit is kept.
                    val current = dest?.let {
                        StringBuilder(it).replace(dstart, dend, filteredStringBuilder.toString()).toString()
                    }
                    filteredStringBuilder.append(
                        if (checkMaxLength(current, dstart + filteredStringBuilder.length)) "" else char
                    )
                }
                Character.isSpaceChar(char) -> {
                    filteredStringBuilder.append(char)
                }
                char.isLetter() -> {
                    filteredStringBuilder.append("")
                }
                else -> {
                    // Only the first separator entered into an empty field becomes "0,", so an
                    // amount never starts with a bare comma.
                    val editTextEmptyAndSourceLengthZero = editText.text.toString().isEmpty() &&
                            filteredStringBuilder.isEmpty()
                    when {
                        editTextEmptyAndSourceLengthZero -> {
                            filteredStringBuilder.append("0,")
                        }
                        // A second comma is dropped, whether it came earlier in this chunk or
                        // already sits in dest.
                        filteredStringBuilder.contains(",") -> {
                            filteredStringBuilder.append("")
                        }
                        dest != null && dest.contains(",") -> {
                            filteredStringBuilder.append("")
                        }
                        dest == null -> {
                            filteredStringBuilder.append("")
                        }
                        else -> {
                            filteredStringBuilder.append(",")

                        }
                    }
                }
            }
        }
        return filteredStringBuilder.toString()
    }


    private fun checkMaxLength(dest: String?, dstart: Int) : Boolean{
        if (dest == null) return false
        val indexOfComma = dest.indexOf(",")
        val split = dest.split(",")
        // Only a position strictly after the comma counts toward the fraction; everything else is
        // checked against the integer part. So digits inserted before an existing comma are still
        // capped at 11.
        return if (indexOfComma != -1 && dstart > indexOfComma)
            pennyIsMaxLength(DigitsUtil.deleteFormat(split[1]))
        else
            moneyIsMaxLength(DigitsUtil.deleteFormat(split[0]))
    }

    private fun pennyIsMaxLength(penny:String) : Boolean{
        return penny.length == 2
    }

    private fun moneyIsMaxLength(money:String) : Boolean{
        return money.length == 11
    }


}
