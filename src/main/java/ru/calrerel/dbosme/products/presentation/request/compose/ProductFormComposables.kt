/*
 * Renders a product request screen in Compose: an app bar, a scrollable body chosen by the form's
 * layout variant followed by the input fields, and a footer with a send button and an optional
 * consent line. Render owns the scroll state and a saveable error token. Its send callback checks
 * every input field's error and either emits a send event carrying a form built from the receiver,
 * or stores a fresh token that is passed to the fields' renderer. The footer resolves a
 * personal-data document link from the given links and sends taps on the highlighted consent text
 * to the shared onEvent callback.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import java.util.UUID

import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.getDocumentUrlFromStatic
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.data.model.ProductPathType
import ru.calrerel.dbosme.products.api.domain.model.ProductLink
import ru.calrerel.dbosme.products.api.domain.model.UrlId
import ru.calrerel.dbosme.products.api.domain.model.UrlType
import ru.calrerel.dbosme.products.presentation.request.FilledProductForm
import ru.calrerel.dbosme.products.presentation.request.ProductFormLayout
import ru.calrerel.dbosme.products.presentation.request.ProductFormUiData

/**
 * Shows the send button, plus a consent line whose highlighted tail can be tapped. The line
 * appears only when a document URL exists or the product type is the application path.
 */
@Composable
fun Footer(
        isLoading: Boolean,
        onSendClicked: () -> Unit,
        onEvent: (ProductFormEvent) -> Unit,
        isEnabled: Boolean = true,
        @StringRes buttonTextResId: Int = R.string.products_send_product,
        @StringRes conditionsTextResId: Int = R.string.products_policy_confirm_button_prefix,
        @StringRes conditionsClickableTextResId: Int = R.string.products_policy_confirm_button_clickable,
        links: List<ProductLink> = emptyList(),
        productType: String
) {
    // Only the first link whose id equals the PD id is used, and later duplicates are ignored.
    // With no match, pdDoc is null and no document event can be sent.
    val pdLink = links.firstOrNull { it.id == UrlId.PD.value }
    val pdDoc = pdLink?.let {
        // Static PDF links are turned into a document URL by getDocumentUrlFromStatic with the PDF
        // type. Any other url type is used as given, even if empty.
        if (it.urlType == UrlType.STATIC_PDF.value) {
            getDocumentUrlFromStatic(it.url, UrlType.PDF.value)
        } else {
            it.url
        }
    }

    Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp, bottom = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Loading takes priority over disabled: isLoading = true with isEnabled = false still
        // gives IN_PROGRESS.
        ButtonCell3(
                textResId = buttonTextResId,
                modifier = Modifier.fillMaxWidth(),
                state = if (isLoading) ButtonCell3.ButtonState.IN_PROGRESS
                else if (!isEnabled) ButtonCell3.ButtonState.DISABLED
                else ButtonCell3.ButtonState.NORMAL,
                onClick = onSendClicked,
        )

        // Example: with no PD link and a product type other than APPLICATION, the consent line is
        // not drawn at all.
        if (!pdDoc.isNullOrEmpty() || productType == ProductPathType.APPLICATION.value) {
            val conditionsText = buildAnnotatedString {
                append(stringResource(conditionsTextResId))
                // The annotation covers only the clickable suffix, so taps on the prefix find no
                // annotation and do nothing.
                pushStringAnnotation(OFFER_CLICKABLE_TEXT_TAG, OFFER_CLICKABLE_TEXT_TAG)
                withStyle(SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                    append(stringResource(conditionsClickableTextResId))
                }
                // Closes the annotation so that nothing appended after the suffix would be tagged.
                pop()
            }
            val textStyle =
                    MaterialTheme.typography.text_M_14_Regular.merge(
                            TextStyle(color = MaterialTheme.colors.colorNeutral100, textAlign = TextAlign.Center)
                    )
            // Keyed on the text, loading flag, callback and document, so the lambda is rebuilt
            // whenever any of them changes. Otherwise it would keep a stale isLoading or pdDoc.
            val onTextClick =
                    remember(conditionsText, isLoading, onEvent, pdDoc) {
                        { offset: Int ->
                            val pdDocClicked =
                                    conditionsText.getStringAnnotations(
                                                    tag = OFFER_CLICKABLE_TEXT_TAG,
                                                    start = offset,
                                                    end = offset,
                                            )
                                            .firstOrNull()
                            if (pdDocClicked != null) {
                                // Taps are ignored while a send is in progress.
                                if (!isLoading) {
                                    // A non-empty document gives a link event with its URL.
                                    // Otherwise the line was shown only because of the application
                                    // type, so the policy event is sent.
                                    onEvent(
                                            if (!pdDoc.isNullOrEmpty()) ProductFormEvent.OnLinkLabelClicked(
                                                    pdDoc
                                            )
                                            else
                                                    ProductFormEvent.OnShowPolicyClick
                                    )
                                }
                            }
                            // Returns Unit so the lambda's type matches ClickableText's onClick.
                            Unit
                        }
                    }
            ClickableText(
                    text = conditionsText,
                    style = textStyle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = onTextClick,
            )
        }
    }
}

/**
 * Builds the whole form screen from this form data. Send clicks are checked here before any event
 * leaves the screen.
 */
@Composable
fun ProductFormUiData.Render(
        isSendEnabled: Boolean = true,
        isLoading: Boolean,
        isDuplicateEnabled: Boolean,
        links: List<ProductLink> = emptyList(),
        productType: String,
        onEvent: (ProductFormEvent) -> Unit,
) {
    // Survives configuration changes and starts as null. Each blocked send stores a new random
    // value, so two blocked attempts in a row always give the fields a different token.
    var continueErrorUUID: String? by rememberSaveable { mutableStateOf(null) }
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Launches in the composition's scope and reads maxValue when it runs, then scrolls to the
    // bottom.
    val scrollToBottom: () -> Unit = {
        coroutineScope.launch { scrollState.scrollTo(scrollState.maxValue) }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // Taken from the receiver explicitly because the Column scope is the closer receiver.
        val layout = this@Render.layout
        AppBar(
                navigationIcon = UikitDrawableIds.iconBack,
                onBackPressed = remember(onEvent) { { onEvent(ProductFormEvent.OnBackPressed) } },
        )

        Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 20.dp)
        ) {
            // Used as an expression through exhaustive, so every ProductFormLayout case must be
            // listed here.
            when (layout) {
                is ProductFormLayout.Regular ->
                        RegularProductLayout(
                                onEvent = onEvent,
                                title = layout.title,
                                description = layout.description,
                                descriptionArray = layout.descriptionArray,
                                footerLink = layout.footerLink,
                        )
                is ProductFormLayout.Unknown ->
                        UnknownProductLayout(title = layout.title, blocks = layout.blocks)
                // These two cases are matched by equality as single objects, not with an is check.
                ProductFormLayout.PercentToBalance -> PercentToBalanceLayout(onEvent)
                ProductFormLayout.PayrollProject -> PayrollProjectProductLayout()
            }.exhaustive

            // The fields receive !isLoading, the duplicate flag, the current error token and the
            // scroll-to-bottom callback, in that order.
            inputFields.Render(
                    !isLoading,
                    isDuplicateEnabled,
                    continueErrorUUID,
                    scrollToBottom,
                    Modifier.padding(horizontal = 20.dp),
            )
        }
        Footer(
                isLoading = isLoading,
                onSendClicked = {
                    val noErrorShown: Boolean = inputFields.all { it.errorStringRes.value == null }
                    if (noErrorShown) {
                        // Sending happens only when every field's errorStringRes value is null.
                        // The form is then built from the entire receiver.
                        onEvent(ProductFormEvent.OnSendClicked(FilledProductForm.generateFrom(this@Render)))
                    } else {
                        // Blocked sends emit no event. Only the new token changes.
                        continueErrorUUID = UUID.randomUUID().toString()
                    }
                },
                onEvent = onEvent,
                isEnabled = isSendEnabled,
                links = links,
                productType = productType
        )
    }
}

/**
 * Draws an empty full-screen surface in the neutral 800 colour.
 */
@Composable
private fun UnknownPreview() {
    Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.colorNeutral800,
    ) {}
}

/**
 * Same as UnknownPreview: an empty neutral 800 surface.
 */
@Composable
private fun UnknownPreviewWithBlocks() {
    Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.colorNeutral800,
    ) {}
}

/**
 * Used both as the annotation tag and as its value. Lookups match on the tag only.
 */
private const val OFFER_CLICKABLE_TEXT_TAG = "URL"
