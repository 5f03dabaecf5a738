/*
 * Builds a centred column for a result screen and reveals it once, optionally with a fade-in and a
 * vertical expand. The ResultScreenConfig passed in supplies every spacing, text style, button
 * height and animation switch, and it also chooses the button variants from the result type. The
 * String overload wraps its text and delegates to the main overload. ResultPicture and
 * ResultButton draw the picture and each button inside the column.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme

/**
 * Result or error screen: the type's picture, a title, an optional description whose link (if
 * any) is clickable, then the action button above the close button.
 */
@Composable
fun ResultScreenCell(
    type: ResultType,
    title: String?,
    description: IMessageWithLink?,
    closeButton: ResultScreenButtonData? = null,
    actionButton: ResultScreenButtonData? = null,
    config: ResultScreenConfig = ResultScreenConfig.Default,
) {
    // animated is true when either effect is switched on, and it decides whether the content
    // starts hidden.
    val animated = config.fadeInAnimation || config.expandAnimation
    // remember keeps this state across recompositions, so the entry plays only on first
    // composition. With animations on, the content starts hidden and targets visible. Without them
    // it starts visible, so no transition runs.
    val visible = remember { MutableTransitionState(!animated).apply { targetState = true } }
    // The two effects are combined with +. With both switched off the sum is EnterTransition.None,
    // and with only the fade on, the column fades in over fadeInDuration without expanding.
    val enter = (if (config.fadeInAnimation) fadeIn(tween(config.fadeInDuration)) else EnterTransition.None) +
        (if (config.expandAnimation) expandVertically(tween(config.expandDuration)) else EnterTransition.None)
    AnimatedVisibility(visibleState = visible, enter = enter) {
        // Width mode, system bar insets, scrolling and padding are chained in that order.
        // contentPaddings therefore sits inside the bar insets and scrolls together with the
        // content.
        Column(
            modifier = (if (config.fillMaxSize) Modifier.fillMaxSize() else Modifier.fillMaxWidth())
                .then(if (config.isEdgeToEdgeEnabled) Modifier.systemBarsPadding() else Modifier)
                .then(if (config.isScrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                .padding(config.contentPaddings),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            ResultPicture(type.image, config)
            Spacer(Modifier.height(config.titleTopSpaceHeight))
            // A null title draws nothing, but the titleTopSpaceHeight spacer above it is still
            // added.
            title?.let { Text(text = it, style = config.titleTextStyle(), modifier = Modifier.fillMaxWidth()) }
            if (description != null) {
                Spacer(Modifier.height(config.messageTopSpaceHeight))
                val link = description.link
                val linkStyle = config.linkStyle()
                val text = buildAnnotatedString {
                    append(description.text)
                    // indexOf finds only the first occurrence of the link text. When that text is
                    // absent or the link is null, start is -1 and the description stays plain. For
                    // example, with the text "Write to support" and the link "support", start is 9
                    // and the annotated range is 9 until 16.
                    val start = link?.let { description.text.indexOf(it.text) } ?: -1
                    if (link != null && start >= 0) {
                        // A tap hands link.text back to the link's own onClick, and the span is
                        // styled with config.linkStyle through TextLinkStyles.
                        val clickable = LinkAnnotation.Clickable(Link.TAG, TextLinkStyles(linkStyle)) { link.onClick(link.text) }
                        addLink(clickable, start, start + link.text.length)
                    }
                }
                Text(text = text, style = config.messageTextStyle(), modifier = Modifier.fillMaxWidth())
            }
            // The second argument is true when no action button is given, and the variants are
            // resolved even when no buttons are shown.
            val types = config.resolveButtonTypes(type, actionButton == null)
            // A spacer appears only between parts that exist: the top one when any button is
            // shown, and the middle one only when both buttons are.
            if (actionButton != null || closeButton != null) Spacer(Modifier.height(config.buttonsTopSpaceHeight))
            actionButton?.let { ResultButton(it, config.actionButtonHeight, types.actionButtonType) }
            if (actionButton != null && closeButton != null) Spacer(Modifier.height(config.spaceHeightBetweenButtons))
            closeButton?.let { ResultButton(it, config.navigationButtonHeight, types.navigationButtonType) }
            // bottomSpaceHeight is always added, whether or not there are buttons.
            Spacer(Modifier.height(config.bottomSpaceHeight))
        }
    }
}

/**
 * Plain-text overload. A non-null description is wrapped in MessageWithLink before the call to the
 * main overload. A null description means no description block and no messageTopSpaceHeight
 * spacer.
 */
@Composable
fun ResultScreenCell(
    type: ResultType,
    title: String?,
    description: String? = null,
    closeButton: ResultScreenButtonData? = null,
    actionButton: ResultScreenButtonData? = null,
    config: ResultScreenConfig = ResultScreenConfig.Default,
) = ResultScreenCell(type, title, description?.let { MessageWithLink(it) }, closeButton, actionButton, config)

/**
 * Draws one of three picture kinds with imagePaddingValues around it. All three are decorative and
 * carry no contentDescription.
 */
@Composable
private fun ResultPicture(image: ResultImage, config: ResultScreenConfig) {
    val modifier = Modifier.padding(config.imagePaddingValues)
    when (image) {
        is ResultImage.Image -> Image(
            painter = painterResource(image.resId),
            contentDescription = null,
            modifier = if (image.fillMaxWidth) modifier.fillMaxWidth() else modifier
        )
        is ResultImage.Loader -> Box(modifier, contentAlignment = Alignment.Center) {
            // The Box stacks the bg image first and the loader composable on top of it, both
            // centred.
            Image(painter = painterResource(image.bg), contentDescription = null)
            image.loader()
        }
        is ResultImage.Icon -> Icon(painter = painterResource(image.resId), contentDescription = null, modifier = modifier, tint = image.color)
    }
}

/**
 * Each button fills the available width and is drawn inside UiKitTheme with the height and variant
 * the caller chose.
 */
@Composable
private fun ResultButton(data: ResultScreenButtonData, height: ButtonSize, variant: ButtonVariant) {
    UiKitTheme {
        AnimatedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = data.onClick,
            text = data.text,
            heightState = height,
            buttonTypeState = variant
        )
    }
}
