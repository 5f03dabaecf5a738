/*
 * Renders an offer details screen in Compose, switching on the view state between a full-screen
 * loader, the loaded offer content and an error cell. The error cell's retry sends OnRetryClicked
 * back through onViewEvent. Loaded content is a scrollable column of title, image, description,
 * optional blocks and a copy cell, with an action button fixed below the scroll area. Link, button
 * and copy clicks are passed to the caller's lambdas. The screen keeps no state of its own beyond
 * the scaffold and scroll state, and copy messages appear through the scaffold's snackbar host.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import android.annotation.SuppressLint

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel
import ru.calrerel.dbosme.products.presentation.common.BulletPointCell
import ru.calrerel.dbosme.products.presentation.common.ClickableAnnotatedText
import ru.calrerel.dbosme.products.presentation.common.ClipBoardCell
import ru.calrerel.dbosme.products.presentation.common.getDescription

/**
 * The Scaffold content lambda below ignores the padding it receives, so the lint warning about
 * that unused parameter is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun OfferInfoScreen(
    state: OfferInfoViewState,
    onViewEvent: (OfferInfoViewEvent) -> Unit,
    onButtonClicked: (String) -> Unit,
    onCopyClicked: () -> Unit,
    onUrlClicked: (String) -> Unit
) {
    // This is null when no dispatcher owner is provided, and then the safe calls make back and
    // close clicks do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val scaffoldState = rememberScaffoldState()

    // A local suspend function, so it can be passed as a function reference that captures this
    // scaffold's snackbar host; showSnackbar suspends until the message is dismissed or times out.
    suspend fun showSnackbarCallback(message: String) {
        scaffoldState.snackbarHostState.showSnackbar(message)
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBar {
                onBackPressedDispatcher?.onBackPressed()
            }
        },
        snackbarHost = { SnackbarHost(it) },
        content = {
            when (state) {
                // Any state not matched by the branches here falls to the empty branch and leaves
                // the content area blank.
                OfferInfoViewState.Loading -> FullScreenLoader()
                is OfferInfoViewState.Loaded -> LoadedOfferInfo(
                    state = state.model,
                    isOfferBlocks = state.isOfferBlocks,
                    onUrlClicked = onUrlClicked,
                    showSnackbarCallback = ::showSnackbarCallback,
                    onButtonClicked = onButtonClicked,
                    onCopyClicked = onCopyClicked
                )
                is OfferInfoViewState.LoadError -> ErrorScreenCell(
                    type = state.type,
                    onRetryClick = {
                        onViewEvent(OfferInfoViewEvent.OnRetryClicked)
                    },
                    onCloseClick = { onBackPressedDispatcher?.onBackPressed() },
                )
                else -> Unit
            }
        }
    )
}

@Composable
private fun AppBar(
    onBackPressed: () -> Unit
) {
    // The bar has an empty title and zero elevation, so it reads as a flat strip with only the
    // back arrow.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp
    )
}

/**
 * The outer column fills the screen, and the inner weighted column scrolls, so the action button
 * and bottom spacer stay put while the offer text scrolls above them.
 */
@Composable
private fun LoadedOfferInfo(
    state: OfferInfoModel,
    isOfferBlocks: Boolean,
    onUrlClicked: (String) -> Unit,
    showSnackbarCallback: suspend (String) -> Unit,
    onButtonClicked: (String) -> Unit,
    onCopyClicked: () -> Unit
) {
    // Turns an empty string into null so that the safe-call chain for the button treats "" the
    // same as a missing value.
    fun String.takeIfNotEmpty(): String? = takeIf { it.isNotEmpty() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
    ) {
        // weight(1f) gives this column all height left over after the button and spacer are
        // measured, keeping the button at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Skipped only for null; an empty title still produces an empty Text with its top
            // padding.
            state.title?.let {
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = it,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_M_24_Bold
                )
            }
            // FillHeight scales the bitmap uniformly to match the available height, keeping its
            // aspect ratio.
            state.bitmap?.let {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight
                )
            }
            // Always rendered, with a null description turned into an empty string first. Every
            // link click here and in the blocks calls onUrlClicked and then onCopyClicked, in that
            // order.
            ClickableAnnotatedText(
                state.description.orEmpty().getDescription(),
                onClick = { url ->
                    onUrlClicked(url)
                    onCopyClicked()
                }
            )
            // Blocks appear only when the flag is set and the list is non-null, in list order;
            // block types other than the three handled are skipped.
            if (isOfferBlocks) {
                state.offerBlocks?.forEach { block ->
                    when (block) {
                        is Block.Description -> {
                            ClickableAnnotatedText(
                                block.text.getDescription(),
                                onClick = { url ->
                                    onUrlClicked(url)
                                    onCopyClicked()
                                }
                            )
                        }
                        is Block.PointsList -> {
                            // The first bullet gets 8dp of top padding and later ones 16dp, so
                            // three points are spaced 8, 16 and 16dp.
                            block.points.forEachIndexed { index, point ->
                                BulletPointCell(
                                    text = point.text.orEmpty().getDescription(),
                                    modifier = Modifier.padding(top = if (index == 0) 8.dp else 16.dp),
                                    onClick = { url ->
                                        onUrlClicked(url)
                                        onCopyClicked()
                                    }
                                )
                            }
                        }
                        is Block.Space1 -> {
                            // Space1 inserts a fixed 16dp vertical gap between neighbouring
                            // blocks.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        else -> {}
                    }
                }
            }
            // The copy cell needs both copyTitle and copyText; if either is null nothing is shown.
            // The cell also receives the snackbar callback and onCopyClicked.
            state.copyTitle?.let {
                state.copyText?.let { copyText ->
                    ClipBoardCell(
                        it,
                        copyText,
                        showSnackbarCallback,
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 36.dp),
                        onCopyClicked
                    )
                }
            }
        }
        // The button shows only when both title and URL are non-empty. Its click first opens the
        // URL and then reports the title through onButtonClicked.
        state.buttonTitle
            ?.takeIfNotEmpty()
            ?.let { title ->
                state.buttonClickUrl
                    ?.takeIfNotEmpty()
                    ?.let { url ->
                        ButtonCell3(
                            text = title,
                            onClick = {
                                onUrlClicked(url)
                                onButtonClicked(title)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp)
                        )
                    }
            }
        // Keeps a 20dp gap at the bottom, below the button or below the scroll area when there is
        // no button.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
@Preview(name = "Offer info: dark")
internal fun OfferInfoScreenPreview(
    @PreviewParameter(OfferInfoViewStateProvider::class)
    state: OfferInfoViewState
) {
    // Renders each state from the provider with no-op callbacks, so clicks in the preview have no
    // effect.
    OfferInfoScreen(state,
        {},
        {},
        {},
        {}
    )
}
