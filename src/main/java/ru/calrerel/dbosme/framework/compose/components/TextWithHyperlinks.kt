/*
 * Finds links in plain text with a regular expression and adds an underlined URL annotation for
 * each one on top of the unchanged text, so tapping a link opens it.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

private val hyperLinkRegex = Regex("""(?:[a-zA-Z][a-zA-Z0-9+.-]*://|www\.)[^\s]+""")

/** Start (inclusive) and end (exclusive) indices of each link (any scheme:// or www.) in [text], in order. */
fun getHyperLinks(text: String): List<Pair<Int, Int>> =
    hyperLinkRegex.findAll(text).map { it.range.first to it.range.last + 1 }.toList()

/** Text whose links are underlined and open through the system when tapped. */
@Composable
fun TextWithHyperlinks(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) {
    val annotated = buildAnnotatedString {
        append(text)
        // The end index from getHyperLinks is exclusive, which is what addLink expects.
        getHyperLinks(text).forEach { (start, end) ->
            val linkStyle = TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))
            val url = text.substring(start, end)
            val target = if (url.startsWith("www.")) "https://$url" else url
            addLink(LinkAnnotation.Url(target, linkStyle), start, end)
        }
    }
    Text(annotated, modifier, color = color, textAlign = textAlign, style = style)
}
