/*
 * Carries an info hint's title and description as styled text; the plain-string constructor wraps
 * both without styling.
 */
package ru.calrerel.dbosme.payment.presentation.common.info

import androidx.compose.ui.text.AnnotatedString

data class FieldInfoParams(
    val title: AnnotatedString,
    val description: AnnotatedString
) {
    constructor(title: String, description: String): this(AnnotatedString(title), AnnotatedString(description))
}
