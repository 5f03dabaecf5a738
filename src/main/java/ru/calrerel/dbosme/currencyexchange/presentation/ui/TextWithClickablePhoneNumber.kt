/*
 * Renders text in which annotated phone-number spans can be tapped. The String overload builds an
 * AnnotatedString with PhoneNumberUtil, giving ordinary text and phone numbers separate colors and
 * formatting numbers with formatRuPhoneNumber, then passes it to the AnnotatedString overload.
 * That overload finds annotations under phoneTag at the tapped character offset and hands the
 * first one's item to onPhoneClicked.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.PhoneNumberUtil

/**
 * Композ компонент, текст с кликабельным номером телефона
 * Компонент можно модифицировать: в аннотации можно покрасить текст, добавить фоновый цвет, изменить шрифт, итд.
 *
 * @param onPhoneClicked - колбэк на нажатие по номеру телефона в тексте
 */
@Composable
fun TextWithClickablePhoneNumber(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.text_M_14_Regular,
    phoneTag: String = "PHONE_NUMBER",
    onPhoneClicked: ((String) -> Unit)? = null
) {

    // The handler is remembered with text, phoneTag and onPhoneClicked as keys, so a new lambda is
    // built only when one of them changes; without these keys, taps could read annotations from an
    // old text or call an old callback.
    val onClickHandler: (Int) -> Unit = remember(text, phoneTag, onPhoneClicked) {
        { offset ->
            val navigationTag = text
                .getStringAnnotations(
                    tag = phoneTag,
                    start = offset,
                    end = offset
                )
                .firstOrNull()

            // По нажатию на номер телефона
            navigationTag?.let {
                // A range with start equal to end returns the annotations covering the tapped
                // character, and only the first is used if several overlap; a tap outside any
                // tagged span, or a null callback, does nothing.
                onPhoneClicked?.invoke(it.item)
            }
        }
    }

    ClickableText(
        text = text,
        modifier = modifier,
        style = textStyle,
        onClick = onClickHandler
    )
}

/**
 * Overload for plain strings: the annotated string is not remembered, so it is rebuilt on every
 * recomposition of this function.
 */
@Composable
fun TextWithClickablePhoneNumber(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.text_M_14_Regular,
    textColor: Color = MaterialTheme.colors.textLightPrimary,
    phoneNumberColor: Color = MaterialTheme.colors.colorBlue100,
    phoneTag: String = "PHONE_NUMBER",
    onPhoneClicked: ((String) -> Unit)? = null
) {
    val annotatedString = PhoneNumberUtil.getAnnotatedStringWithPhoneNumber(
        str = text,
        textStyle = SpanStyle(color = textColor),
        phoneNumberStyle = SpanStyle(color = phoneNumberColor),
        formatPhoneNumber = PhoneNumberUtil::formatRuPhoneNumber
    )
    TextWithClickablePhoneNumber(
        text = annotatedString,
        modifier = modifier,
        textStyle = textStyle,
        phoneTag = phoneTag,
        onPhoneClicked = onPhoneClicked,
    )
}
