package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Класс для обработки текстового поля, содержащего номер счета
 * Форматирует 20 цифр счета следующим образом:
 *
 * 40817 810 0 1234 5678901
 * */
internal class AccountNumberVisualTransformation : VisualTransformation {

    companion object {
        // заданы последние индексы первой группы цифр 5, второй 8, третьей 9 и четвёртой 13, а пятая не разделяется
        private val indexesOfSeparation = listOf(5, 8, 9, 13)
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val annotated = text.text

        var formatted = ""

        // Adds a space before the characters at indices 5, 8, 9 and 13. Twenty digits therefore
        // become 24 characters.
        for (i in annotated.indices) {
            val char = annotated[i]
            when (i) {
                in indexesOfSeparation -> {
                    formatted += " "
                }
            }
            formatted += char
        }

        val offsetMap = object : OffsetMapping {

            /** Отображает позицию курсора в исходном тексте на позицию курсора в преобразованном тексте */
            override fun originalToTransformed(offset: Int): Int {
                // Each group boundary adds one more space. For example, original offset 6 maps to
                // 7, and 20 maps to 24. Offsets past 20 clamp to the end.
                return when {
                    offset <= 5 -> offset
                    offset <= 8 -> offset + 1
                    offset <= 9 -> offset + 2
                    offset <= 13 -> offset + 3
                    offset <= 20 -> offset + 4
                    else -> 24
                }
            }

            /** Отображает позицию курсора в преобразованном тексте на позицию курсора в исходном тексте */
            override fun transformedToOriginal(offset: Int): Int {
                // Inverse of the mapping above. Transformed 7 maps to 6 and 24 maps to 20, and a
                // cursor on a space goes to the preceding digit.
                return when {
                    offset <= 5 -> offset
                    offset <= 9 -> offset - 1
                    offset <= 11 -> offset - 2
                    offset <= 16 -> offset - 3
                    offset <= 24 -> offset - 4
                    else -> 20
                }
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMap)
    }
}
