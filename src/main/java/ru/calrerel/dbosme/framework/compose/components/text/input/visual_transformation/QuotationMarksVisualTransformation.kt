/*
 * Wraps non-empty input in the guillemets « and »; the parent shows empty text without quotes.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

internal class QuotationMarksVisualTransformation : AroundSymbolsVisualTransformation(
    prefix = PREFIX_QUOTATION_MARK,
    postfix = POSTFIX_QUOTATION_MARK,
) {
    companion object {
        private const val PREFIX_QUOTATION_MARK = "\u00AB"
        private const val POSTFIX_QUOTATION_MARK = "\u00BB"
    }
}
