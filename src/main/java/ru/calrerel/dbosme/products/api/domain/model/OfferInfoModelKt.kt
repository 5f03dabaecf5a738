/*
 * Converts a DescriptionModel into a styled AnnotatedString by walking fullText one character at a
 * time. At each index that has an entry in urlElements, the link's text is inserted, coloured and
 * tagged with its url. Characters at indices listed in urlIndices are dropped. The markers '^',
 * '*' and '_' switch small superscript, bold and italic on and off. Every other character is
 * appended as it is. The function is composable because the link colour is read from
 * MaterialTheme.
 */
package ru.calrerel.dbosme.products.api.domain.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import ru.calrerel.dbosme.framework.compose.theme.colorBlue100

@Composable
fun DescriptionModel.getDescription(): AnnotatedString {
    val model = this
    return buildAnnotatedString {
        val subboldStyle = SpanStyle(fontSize = 12.sp, baselineShift = BaselineShift.Superscript)
        val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
        val italicStyle = SpanStyle(fontStyle = FontStyle.Italic)
        var isSubbold = false
        var isBold = false
        var isItalic = false
        // Markers '*', '_' and '^' open a style and close it only if it is the innermost open one
        val tags = mutableListOf<Char>()
        model.fullText.forEachIndexed { index, c ->
            model.urlElements[index]?.also { urlData ->
                pushStringAnnotation(
                    tag = "clickable.text.tag",
                    annotation = urlData.url
                )

                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.colorBlue100
                    )
                ) {
                    append(urlData.text)
                }

                // This pop closes the annotation, because withStyle has already popped its own
                // style.
                pop()
            }
            // The link text is inserted before this check, so the original character at a link
            // index never appears in the output.
            if (model.urlIndices.contains(index)) {
                return@forEachIndexed
            }
            // Marker characters are never appended, even when a closing marker is ignored.
            when (c) {
                '^' -> {
                    if (!isSubbold) {
                        pushStyle(subboldStyle)
                        isSubbold = true
                        tags.add('^')
                    } else if (tags.last() == '^') {
                        pop()
                        isSubbold = false
                        tags.removeLast()
                    }
                }

                '*' -> {
                    if (!isBold) {
                        isBold = true
                        pushStyle(boldStyle)
                        tags.add('*')
                    } else if (tags.last() == '*') {
                        pop()
                        isBold = false
                        tags.removeLast()
                    }
                }

                '_' -> {
                    if (!isItalic) {
                        isItalic = true
                        pushStyle(italicStyle)
                        tags.add('_')
                    } else if (tags.last() == '_') {
                        pop()
                        isItalic = false
                        tags.removeLast()
                    }
                }

                else -> {
                    append(c)
                }
            }
        }
    }
}
