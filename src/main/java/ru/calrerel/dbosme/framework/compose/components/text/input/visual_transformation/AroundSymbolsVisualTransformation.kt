package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Класс для обработки тектового поля ввода, в котором текст обрамляется другими символами.
 *
 * @property prefix - префикс, который должен стоять перед введенным текстом.
 * @property postfix - постфикс, который должен стоять после введенного текста.
 */
internal open class AroundSymbolsVisualTransformation (
    private val prefix: String,
    private val postfix: String
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // An empty field shows neither prefix nor postfix, and the cursor maps one to one.
        if (text.text.isEmpty()) return TransformedText(text, OffsetMapping.Identity)

        val transformedText = "$prefix$text$postfix"

        val offsetMap = object : OffsetMapping {

            /**
             * Отображает позицию курсора в исходном тексте на позицию курсора в преобразованном тексте.
             *
             * @param offset - позиция курсора до трансформации.
             * @return позиция курсора в преобразованном тексте.
             */
            override fun originalToTransformed(offset: Int): Int {
                // Shifts by the prefix length so the cursor never lands inside the prefix.
                return offset + prefix.length
            }

            /**
             * Отображает позицию курсора в преобразованном тексте на позицию курсора в исходном тексте.
             *
             * @param offset - позиция курсора после трансформации.
             * @return позиция курсора в исходном тексте.
             */
            override fun transformedToOriginal(offset: Int): Int {
                // Positions inside the prefix map to 0, and positions inside the postfix map to
                // the end of the text. With a one-character prefix and "abc", 0 maps to 0, 2 to 1
                // and 5 to 3.
                return when {
                    offset >= text.text.length + prefix.length -> text.text.length
                    offset <= prefix.length -> 0
                    else -> offset - prefix.length
                }
            }
        }
        return TransformedText(AnnotatedString(transformedText), offsetMap)
    }
}
