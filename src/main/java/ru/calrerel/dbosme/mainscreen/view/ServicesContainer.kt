/*
 * Draws a collapsible block of service shortcuts with Jetpack Compose. ServicesContainer decides
 * whether anything is shown and keeps the expanded flag across recreation. When expanded, it shows
 * a spinner, an error text with a retry button, or a horizontally scrolling row of ServiceCard
 * items. Each ServiceCard takes its width from the screen width and a ratio passed in by the
 * container, and shows a title, an optional description and an icon from a URL or a drawable
 * resource. Clicks leave through callbacks: the title toggles expansion and reports the new state,
 * and a card reports its service type.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.skydoves.landscapist.glide.GlideImage
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.Spinners
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.TitleContainer
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.getImageUrlFromStatic
import ru.calrerel.dbosme.mainscreen.R as MainScreenR
import ru.calrerel.dbosme.services.api.domain.model.ServiceEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceType

/**
 * Divisors of the screen width in ServiceCard, so the larger one gives narrower cards. On a 360dp
 * screen, 2.2 gives 360 / 2.2 - 20 ≈ 143.6dp and 2 gives 360 / 2 - 20 = 160dp.
 */
private const val LENGTH_RATIO_HI = 2.2f
private const val LENGTH_RATIO_LOW = 2f
/**
 * Taken, in dp, off each card's computed width after the division.
 */
private const val HORIZONTAL_PADDING = 20
/**
 * Degrees the title arrow turns when the block is expanded; collapsed is 0.
 */
private const val ROTATION_ANGLE = 180f
/**
 * Header name attached to every icon request made through Glide.
 */
private const val CLIENT_HEADER = "Client-id"

/**
 * Everything it draws comes from its parameters plus one saved flag; loading, error and list
 * content are shown only while that flag is true.
 */
@Composable
fun ServicesContainer(
    services: List<ServiceEntity>,
    servicesTitleRes: String,
    onServiceClick: (ServiceType) -> Unit,
    onExpandBlock: (Boolean) -> Unit,
    initialExpanded: Boolean,
    isLoading: Boolean = false,
    isError: Boolean = false,
    onRetryClick: () -> Unit = {},
) {
    // With an empty list and neither loading nor error, nothing is emitted at all, not even the
    // title or padding.
    if (services.isNotEmpty() || isError || isLoading) {
        // initialExpanded is read only on first composition; later changes to it are ignored, and
        // the saved value survives configuration changes.
        var isExpanded by rememberSaveable { mutableStateOf(initialExpanded) }

        // Animates between 0 and 180 each time isExpanded flips, and feeds the title's arrow
        // rotation.
        val rotationValue by animateFloatAsState(
            targetValue = if (isExpanded) ROTATION_ANGLE else 0f,
            label = "",
        )

        // Collapsed, the bottom padding is 32dp instead of 16dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = if (isExpanded) 16.dp else 32.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The local flag is flipped before onExpandBlock runs, so the callback receives the
            // new state, not the old one.
            TitleContainer(
                title = servicesTitleRes,
                rotationState = rotationValue,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .noRippleClickable(
                        enabled = true,
                        onClick = {
                            isExpanded = !isExpanded
                            onExpandBlock(isExpanded)
                        },
                    ),
            )
            // Loading is checked before error, so when both flags are true only the spinner shows;
            // the list shows only when neither is set.
            if (isExpanded) {
                if (isLoading) {
                    // Fixed 128dp height, the same as the error column.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(128.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The design-system spinner and button are each wrapped in UiKitTheme here
                        // rather than relying on the outer theme.
                        UiKitTheme {
                            Spinners.Spinner(size = 20.dp)
                        }
                    }
                } else if (isError) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(128.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Error message in the primary text color, padded to line up with the
                        // title's 4dp inset.
                        Text(
                            text = stringResource(id = MainScreenR.string.main_screen_services_error),
                            modifier = Modifier
                                .padding(horizontal = 4.dp, vertical = 12.dp),
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.text_L_17_Regular,
                        )
                        // The retry button only forwards to onRetryClick; clearing isError is left
                        // to whoever supplies the flags.
                        UiKitTheme {
                            AnimatedButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 4.dp, vertical = 12.dp),
                                heightState = ButtonSize.SMALL,
                                buttonTypeState = ButtonVariant.SECONDARY,
                                enabled = true,
                                text = stringResource(MainScreenR.string.main_screen_load_error_button),
                                iconRes = R.drawable.ic_refresh,
                                onClick = { onRetryClick() }
                            )
                        }
                    }
                } else {
                    // This branch is reached only with a non-empty list, because the outer check
                    // needs a non-empty list when neither flag is set. Three or more services pick
                    // 2.2, and one or two pick 2.
                    val columnHeight = if (services.size > 2) LENGTH_RATIO_HI else LENGTH_RATIO_LOW
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Cards are drawn in list order, all with the same ratio.
                        services.forEach { service ->
                            ServiceCard(
                                entity = service,
                                onServiceClick = onServiceClick,
                                ratio = columnHeight,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One service tile. Its width depends on the current screen width and ratio, and its height is
 * fixed at 144dp.
 */
@Composable
fun ServiceCard(
    entity: ServiceEntity,
    onServiceClick: (ServiceType) -> Unit,
    ratio: Float,
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 16.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
    ) {
        // screenWidthDp is read from the current configuration, so the width is recomputed when it
        // changes. clickable comes before padding, so the whole 144dp box takes clicks, while its
        // content is inset 12dp at the end and bottom.
        BoxWithConstraints(
            modifier = Modifier
                .width((LocalConfiguration.current.screenWidthDp / ratio - HORIZONTAL_PADDING).dp)
                .height(144.dp)
                .clickable(
                    onClick = {
                        onServiceClick(entity.type)
                    },
                )
                .padding(end = 12.dp, bottom = 12.dp),
        ) {
            // A 44dp circular badge pinned to the bottom-end corner, with its fill taken from the
            // entity's color resource.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(colorResource(entity.iconBackground))
                    .align(Alignment.BottomEnd)
                    .wrapContentSize(Alignment.Center),
            ) {
                // A URL takes precedence over a drawable resource; when both are null, the circle
                // stays empty.
                when {
                    entity.iconUrl != null -> {
                        // Builds a GlideUrl whose lazy headers add the client header with a fixed
                        // value. The URL string first passes through getImageUrlFromStatic.
                        GlideImage(
                            imageModel = GlideUrl(
                                (entity.iconUrl ?: "").getImageUrlFromStatic(),
                                LazyHeaders.Builder().addHeader(CLIENT_HEADER, "msb_android")
                                    .build(),
                            ),
                            contentScale = ContentScale.FillWidth,
                        )
                    }

                    // Runs only when iconUrl is null. The !! relies on the branch condition having
                    // just seen a non-null iconRes, and it is tinted with the dark neutral color.
                    entity.iconRes != null -> Icon(
                        painter = painterResource(id = entity.iconRes!!),
                        contentDescription = null,
                        tint = MaterialTheme.colors.colorNeutral800,
                    )
                }
            }
            // The text column sits at the top-start corner, independent of the icon, which is
            // aligned separately.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title in medium weight, always shown.
                Text(
                    text = entity.title,
                    modifier = Modifier
                        .padding(
                            horizontal = 5.dp,
                            vertical = 3.dp,
                        ),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Medium,
                )
                // The description line is only added when it is non-null, and it uses a lighter
                // neutral color.
                entity.description?.let { description ->
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(
                                horizontal = 5.dp,
                                vertical = 3.dp,
                            ),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular,
                    )
                }
            }
        }
    }
}

/**
 * Previews a single card in night mode.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun ServiceCardPreview() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The sample entity sets both iconRes and iconUrl. Since iconUrl is not null, the URL
        // branch is the one taken, and ratio 2 matches the value used for lists of up to two
        // services.
        ServiceCard(
            entity = ServiceEntity(
                title = "Оплатить бюджетное обслуживание",
                iconRes = MainScreenR.drawable.ic_paypass,
                iconBackground = R.color.color_payment,
                type = ServiceType.Unknown,
                description = "Всё в одном приложении",
                iconUrl = "",
            ),
            onServiceClick = {},
            ratio = 2F,
        )
    }
}
