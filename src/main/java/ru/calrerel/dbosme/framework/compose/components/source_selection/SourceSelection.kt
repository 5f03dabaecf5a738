/*
 * Renders a tappable selector row with an optional image, an optional title with extra trailing
 * content, a one-line value and an optional end icon, plus an optional label above and description
 * below. Three overloads turn a drawable resource id, a Painter or an ImageBitmap into an image
 * slot sized by config.dimensions.imageSize and pass everything on to the slot-based overload.
 * That overload derives animated colors from isEnabled, isError, isSelected and the press state.
 * It then renders SourceSelectionContent inside a bordered Card when config.frame is set, or
 * directly otherwise. One MutableInteractionSource is created there and handed to the content's
 * clickable, so presses on the row recolor the divider.
 */
package ru.calrerel.dbosme.framework.compose.components.source_selection

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.rememberDrawablePainter

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.*

@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun SourceSelection(
    value: String,
    @DrawableRes imageRes: Int?,
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAdditional: (@Composable () -> Unit)? = null,
    @DrawableRes endIcon: Int? = R.drawable.ic_curved_arrow_down_24dp,
    onClick: (() -> Unit)? = null,
    label: String? = null,
    description: String? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isError: Boolean = false,
    config: SourceSelectionConfig = SourceSelectionConfig.Default,
) {
    // A null imageRes yields a null slot, so the content row gets no image and no gap for it. The
    // drawable is fetched through AppCompatResources with the current context and wrapped by
    // rememberDrawablePainter. textCustomColor is not passed on here, so the slot-based overload
    // uses its theme default.
    val image = imageRes?.let { res ->
        @Composable {
            Image(
                painter = rememberDrawablePainter(
                    AppCompatResources.getDrawable(LocalContext.current, res)
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(config.dimensions.imageSize),
            )
        }
    }
    SourceSelection(
        value = value,
        modifier = modifier,
        title = title,
        titleAdditional = titleAdditional,
        image = image,
        endIcon = endIcon,
        onClick = onClick,
        label = label,
        description = description,
        isEnabled = isEnabled,
        isSelected = isSelected,
        isError = isError,
        config = config,
    )
}

/**
 * Variant for callers that already hold a Painter. Of the three wrappers, only this one passes
 * textCustomColor on, so a custom value color can be combined with a ready image.
 */
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun SourceSelection(
    value: String,
    imagePainter: Painter,
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAdditional: (@Composable () -> Unit)? = null,
    @DrawableRes endIcon: Int? = R.drawable.ic_curved_arrow_down_24dp,
    onClick: (() -> Unit)? = null,
    label: String? = null,
    description: String? = null,
    isEnabled: Boolean = true,
    textCustomColor: Color = MaterialTheme.colors.textLightPrimary,
    isSelected: Boolean = false,
    isError: Boolean = false,
    config: SourceSelectionConfig = SourceSelectionConfig.Default,
) {
    // The caller owns the Painter. This slot only draws it at config.dimensions.imageSize, and
    // contentDescription is null, so the image is treated as decorative.
    val image = @Composable {
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .size(config.dimensions.imageSize)
        )
    }
    SourceSelection(
        value = value,
        modifier = modifier,
        title = title,
        titleAdditional = titleAdditional,
        image = image,
        endIcon = endIcon,
        onClick = onClick,
        label = label,
        description = description,
        isEnabled = isEnabled,
        textCustomColor = textCustomColor,
        isSelected = isSelected,
        isError = isError,
        config = config,
    )
}

/**
 * Bitmap variant. Like the resource-id variant, it leaves textCustomColor at the theme default.
 */
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun SourceSelection(
    value: String,
    imageBitmap: ImageBitmap,
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAdditional: (@Composable () -> Unit)? = null,
    @DrawableRes endIcon: Int? = R.drawable.ic_curved_arrow_down_24dp,
    onClick: (() -> Unit)? = null,
    label: String? = null,
    description: String? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isError: Boolean = false,
    config: SourceSelectionConfig = SourceSelectionConfig.Default,
) {
    val image = @Composable {
        Image(
            bitmap = imageBitmap,
            contentDescription = null,
            modifier = Modifier
                .size(config.dimensions.imageSize)
        )
    }
    SourceSelection(
        value = value,
        modifier = modifier,
        title = title,
        titleAdditional = titleAdditional,
        image = image,
        endIcon = endIcon,
        onClick = onClick,
        label = label,
        description = description,
        isEnabled = isEnabled,
        isSelected = isSelected,
        isError = isError,
        config = config,
    )
}

/**
 * All other overloads end here. Any composable can be passed as image, and a null image leaves the
 * row with only the text column and the end icon.
 */
@Suppress("unused")
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun SourceSelection(
    value: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAdditional: (@Composable () -> Unit)? = null,
    image: (@Composable () -> Unit)? = null,
    @DrawableRes endIcon: Int? = R.drawable.ic_curved_arrow_down_24dp,
    onClick: (() -> Unit)? = null,
    label: String? = null,
    description: String? = null,
    isEnabled: Boolean = true,
    textCustomColor: Color = MaterialTheme.colors.textLightPrimary,
    isSelected: Boolean = false,
    isError: Boolean = false,
    config: SourceSelectionConfig = SourceSelectionConfig.Default,
) {
    // Each color below is animated, so toggling isEnabled, isError or isSelected fades between
    // states instead of jumping. A disabled field shows the value in colorNeutral300 whatever
    // textCustomColor is.
    val primaryTextColor by animateColorAsState(
        if (isEnabled) textCustomColor else MaterialTheme.colors.colorNeutral300
    )

    // Error coloring applies only while enabled. With isError true and isEnabled false, the label
    // and description stay colorNeutral300.
    val labelColor by animateColorAsState(
        if (isError && isEnabled) MaterialTheme.colors.negative
        else MaterialTheme.colors.colorNeutral300
    )

    // The title also drops the error color once selected. For isError, isEnabled and isSelected
    // all true, the title is colorNeutral300 while the label stays negative and the border stays
    // orange.
    val titleColor by animateColorAsState(
        if (isError && isEnabled && !isSelected) MaterialTheme.colors.negative
        else MaterialTheme.colors.colorNeutral300,
    )

    // In the framed case the border is always drawn, and only this transparent color hides it
    // outside the enabled error state.
    val borderColor by animateColorAsState(
        if (isError && isEnabled) MaterialTheme.colors.normalOrange
        else Color.Transparent
    )

    // With hideEndIconWhenDisabled, the icon becomes transparent rather than being removed. It
    // keeps its endIconSize, so the value text keeps the same width when isEnabled toggles.
    val endIconColor by animateColorAsState(
        if (!isEnabled && config.hideEndIconWhenDisabled) MaterialTheme.colors.transparent
        else MaterialTheme.colors.colorNeutral400
    )

    // The lock icon next to the label is only visible while the field is disabled
    val lockIconColor by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.transparent
        else MaterialTheme.colors.colorNeutral400
    )

    // This is remembered without keys, so the same source lives as long as this call site stays in
    // composition. It must be the one given to clickable in the content, otherwise isPressed would
    // never become true.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Order matters: a press wins over an error. Unlike the other error colors, this one does not
    // check isEnabled. A disabled row cannot be pressed because its clickable is then disabled, so
    // a disabled row with an error shows the negative divider.
    val dividerColor by animateColorAsState(
        when {
            isPressed -> MaterialTheme.colors.colorBlue100
            isError -> MaterialTheme.colors.negative
            else -> MaterialTheme.colors.colorSnackbarDivider
        }
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(config.dimensions.verticalSpacedBy),
    ) {
        // When label is null the whole label row is left out, and the lock icon goes with it.
        if (label != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(config.dimensions.labelBarSpacedBy),
            ) {
                Text(
                    label,
                    color = labelColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )

                // The lock icon is always laid out next to the label, so its space stays reserved
                // and the label does not move when only the tint changes.
                Icon(
                    painter = painterResource(id = R.drawable.ic_lock),
                    contentDescription = null,
                    tint = lockIconColor,
                )
            }
        }

        // When a frame is configured, the content sits in a Card with the frame's shape and
        // elevation and a border of framework_dimen_1 width. Both branches pass identical
        // arguments to SourceSelectionContent, so a new parameter has to be added to both.
        if (config.frame != null) {
            Card(
                shape = config.frame.shape,
                backgroundColor = MaterialTheme.colors.background,
                elevation = config.frame.elevation,
                border = BorderStroke(
                    width = dimensionResource(id = R.dimen.framework_dimen_1),
                    color = borderColor,
                ),
            ) {
                SourceSelectionContent(
                    config = config,
                    interactionSource = interactionSource,
                    isEnabled = isEnabled,
                    onClick = onClick,
                    image = image,
                    title = title,
                    titleTextColor = titleColor,
                    titleAdditional = titleAdditional,
                    value = value,
                    primaryTextColor = primaryTextColor,
                    endIcon = endIcon,
                    endIconColor = endIconColor,
                    dividerColor = dividerColor,
                )
            }
        } else {
            SourceSelectionContent(
                config = config,
                interactionSource = interactionSource,
                isEnabled = isEnabled,
                onClick = onClick,
                image = image,
                title = title,
                titleTextColor = titleColor,
                titleAdditional = titleAdditional,
                value = value,
                primaryTextColor = primaryTextColor,
                endIcon = endIcon,
                endIconColor = endIconColor,
                dividerColor = dividerColor,
            )
        }

        // The description shares labelColor, so it turns negative under the same enabled-and-error
        // condition as the label.
        if (description != null) {
            Text(
                description,
                modifier = Modifier.fillMaxWidth(),
                color = labelColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.text_S_12_Regular,
            )
        }
    }
}

/**
 * Draws the clickable body: the image, a weighted text column and the end icon in one row, with an
 * optional divider laid over the bottom. All colors arrive already resolved and animated from the
 * caller, and the only state used here is the caller's interactionSource.
 */
@Composable
private fun SourceSelectionContent(
    config: SourceSelectionConfig,
    interactionSource: MutableInteractionSource,
    isEnabled: Boolean,
    onClick: (() -> Unit)?,
    image: (@Composable () -> Unit)?,
    title: String?,
    titleTextColor: Color,
    titleAdditional: (@Composable () -> Unit)?,
    value: String,
    primaryTextColor: Color,
    @DrawableRes endIcon: Int?,
    endIconColor: Color,
    dividerColor: Color,
) {
    // Clicks are handled only when the field is enabled and a handler exists; for example, onClick
    // = null keeps the row inert even with isEnabled true. indication = null removes the ripple,
    // so the divider color is the only press feedback, and only when showDivider is set.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = config.dimensions.minHeight)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled && onClick != null,
            ) {
                // The safe call is still required because onClick is nullable in its type, even
                // though the enabled flag already excludes null.
                onClick?.invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        // Horizontal padding and spacing come from config. spacedBy only puts gaps between
        // children that are actually emitted, so a missing image or end icon leaves no stray gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = config.dimensions.contentHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(config.dimensions.horizontalSpacedBy),
        ) {
            image?.invoke()

            // weight(1f) gives the text column all the width left after the image and the end
            // icon. This keeps the icon at the trailing edge and makes long text ellipsize.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                if (title != null) {
                    // The title is measured before titleAdditional, so a long title can take most
                    // of the width. titlePaddingEnd sets the gap between the two.
                    Row {
                        Text(
                            text = title,
                            modifier = Modifier
                                .heightIn(min = config.dimensions.minTitleHeight)
                                .padding(end = config.dimensions.titlePaddingEnd)
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = titleTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.text_M_14_Regular,
                        )

                        titleAdditional?.invoke()
                    }
                }

                // The value is always shown, even when empty. minValueHeight keeps the row from
                // collapsing in that case, which the null entry in the preview shows.
                Text(
                    value,
                    modifier = Modifier
                        .heightIn(min = config.dimensions.minValueHeight)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = primaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
            }

            // A null endIcon removes the icon and its gap. Callers get the curved down arrow
            // unless they pass null or another resource.
            if (endIcon != null) {
                Icon(
                    painter = painterResource(id = endIcon),
                    contentDescription = null,
                    modifier = Modifier.size(config.dimensions.endIconSize),
                    tint = endIconColor,
                )
            }
        }

        // The divider is a child of the Box, not of the Row, and is aligned to BottomCenter, so it
        // lies over the bottom edge without adding height.
        if (config.showDivider) {
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = dividerColor,
            )
        }
    }
}

/**
 * Renders the same three values in four configurations: Borderless, the default config left
 * implicit, Borderless with SourceSelectionFrame.default as its frame, and Default passed
 * explicitly.
 */
@Preview
@Composable
private fun SourceSelectionPreview() {
    AppTheme {
        Surface(
            modifier = Modifier,
            color = MaterialTheme.colors.background,
        ) {
            LazyColumn(
                modifier = Modifier,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // orEmpty turns the null entry into an empty string, so the empty-value layout
                // appears next to the two non-empty values.
                val values = listOf<String?>(
                    null,
                    "<11 digits number",
                    "+70000000000",
                )

                item {
                    Text(
                        text = "borderless",
                        modifier = Modifier,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                }

                // The index is ignored. Each value yields one row with a title, a label and the
                // lock drawable as its image, but no end icon.
                itemsIndexed(values) { _, value ->
                    SourceSelection(
                        value = value.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth(),
                        imagePainter = painterResource(id = R.drawable.ic_lock),
                        title = "Счёт списания",
                        onClick = {},
                        endIcon = null,
                        label = "Другой карты",
                        config = SourceSelectionConfig.Borderless,
                    )
                }

                item {
                    Text(
                        text = "bordered",
                        modifier = Modifier,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                }

                // No config is passed, so these rows use the parameter default,
                // SourceSelectionConfig.Default.
                itemsIndexed(values) { _, value ->
                    SourceSelection(
                        value = value.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth(),
                        imagePainter = painterResource(id = R.drawable.ic_lock),
                        title = "Счёт списания",
                        onClick = {},
                        endIcon = null,
                        label = "Другой карты",
                    )
                }

                item {
                    Text(
                        text = "borderless / framed",
                        modifier = Modifier,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                }

                // copy replaces only frame, so every other setting stays as in Borderless.
                itemsIndexed(values) { _, value ->
                    SourceSelection(
                        value = value.orEmpty(),
                        imagePainter = painterResource(id = R.drawable.ic_lock),
                        title = "Счёт списания",
                        onClick = {},
                        endIcon = null,
                        label = "Другой карты",
                        config = SourceSelectionConfig.Borderless.let { config ->
                            config.copy(frame = SourceSelectionFrame.default)
                        },
                    )
                }

                item {
                    Text(
                        text = "bordered / framed",
                        modifier = Modifier,
                        style = MaterialTheme.typography.text_L_17_Regular,
                    )
                }

                // Same rows as the bordered section, with the default config passed explicitly.
                itemsIndexed(values) { _, value ->
                    SourceSelection(
                        value = value.orEmpty(),
                        imagePainter = painterResource(id = R.drawable.ic_lock),
                        title = "Счёт списания",
                        onClick = {},
                        endIcon = null,
                        label = "Другой карты",
                        config = SourceSelectionConfig.Default,
                    )
                }
            }
        }
    }
}
