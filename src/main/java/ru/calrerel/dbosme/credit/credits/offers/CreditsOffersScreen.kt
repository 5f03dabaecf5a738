/*
 * Renders the credit offers screen as a pure function of a CreditsOffersViewModel.ViewState and
 * reports every user action back through a single onInteract callback. The top-level screen picks
 * a loader, an error screen or the loaded content. The loaded content is a lazy list with an
 * amount picker header followed by one card per offer, or by a single error card. Amount edits,
 * slider moves, retries and offer selection leave as Interaction values, and the next state is
 * drawn again from scratch. No state is held here beyond values derived with remember for the
 * amount error and the stable change handlers.
 */
package ru.calrerel.dbosme.credit.credits.offers

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.model.IOfferInfo
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.LargeSlider
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.lightPrimaryActive
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import java.math.BigDecimal
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun CreditsOffersScreen(
    state: CreditsOffersViewModel.ViewState,
    onInteract: (CreditsOffersViewModel.Interaction) -> Unit
) {
    // The dispatcher is null when no back-press owner is provided, so every back action below is a
    // safe call and simply does nothing in that case.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The suppressed lint warning covers the content lambda ignoring the scaffold's padding
    // parameter. With the app bar present, the content's layout is not offset by it.
    Scaffold(
        topBar = {
            if (state is CreditsOffersViewModel.ViewState.Loaded) {
                // The app bar appears only for the Loaded state. Loading and InitError get no top
                // bar, and the error screen offers its own close action instead.
                AppBar(
                    title = stringResource(R.string.credits_offers_title),
                    onBackPressed = {
                        backPressedDispatcher?.onBackPressed()
                    }
                )
            }
        },
        content = {
            when (state) {
                // Loading is matched as a single object, while InitError and Loaded are matched by
                // type because they carry data.
                CreditsOffersViewModel.ViewState.Loading -> {
                    // The empty trailing lambda is passed as the loader's content, so the loader
                    // draws nothing extra.
                    FullScreenLoader { }
                }

                is CreditsOffersViewModel.ViewState.InitError -> {
                    // Retry goes to the view model as OnRetryClicked. Close reuses the system back
                    // path, so it behaves exactly like the hardware back button.
                    ErrorScreenCell(
                        type = state.type,
                        onRetryClick = { onInteract(CreditsOffersViewModel.Interaction.OnRetryClicked) },
                        onCloseClick = { backPressedDispatcher?.onBackPressed() }
                    )
                }

                is CreditsOffersViewModel.ViewState.Loaded -> {
                    // Only this branch reaches the amount picker and offer cards. Any state not
                    // matched above falls to the empty else branch and leaves the content area
                    // blank.
                    Content(state = state, onInteract = onInteract)
                }

                else -> {}
            }

        }
    )
}

/**
 * Shows one condition line with a red dot drawn to its left, used for the collateral, guarantee
 * and signing conditions of an offer.
 */
@Composable
private fun BulletCell(text: String) {
    Row(
        modifier = Modifier.padding(top = 14.dp, end = 16.dp, bottom = 14.dp)
    ) {
        // The colour is read here because MaterialTheme.colors can only be read in a composable
        // context, and the Canvas draw block that follows is not one.
        val dotColor = MaterialTheme.colors.colorRed100
        // The 6dp top padding pushes the 8dp dot down so it lines up with the first line of text
        // rather than the row's top edge.
        Canvas(
            modifier = Modifier
                .padding(top = 6.dp)
                .size(8.dp)
        ) {
            drawCircle(color = dotColor)
        }
        Text(modifier = Modifier.padding(start = 12.dp), text = text)
    }
}

/**
 * Builds the lazy list in this order: the amount header, a 16dp spacer, then either one error card
 * or all offer cards. The header is present even when the offers failed, so the amount can still
 * be changed.
 */
@Composable
private fun Content(
    state: CreditsOffersViewModel.ViewState.Loaded,
    onInteract: (CreditsOffersViewModel.Interaction) -> Unit
) {
    // fillMaxSize lets the whole list, header included, scroll as one unit inside the scaffold
    // content.
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            ConditionsHeader(state, onInteract)
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        val data = state.data
        // An empty result and a non-null error are handled the same way. Either one replaces the
        // offers with a single card built from a null offer, which turns into the load-error card
        // with a retry button.
        if (state.isEmpty || state.error != null) {
            item {
                ErrorContent(state, onInteract)
            }
        } else {
            // Offers are shown grouped by suitability
            val groupedItems = data.offers.groupBy { it.isSuitable }

            // groupBy keeps groups in the order their key first appears. If the first offer is
            // unsuitable, the unsuitable group comes first. Within a group, offers keep their
            // original order.
            groupedItems.forEach { (_, items) ->
                items(items = items) { info ->
                    OfferInfoItem(state.showAmountError, info, state.isPageLoading, onInteract)
                }
            }
        }
    }
}

/**
 * Draws the select button for one offer. It is an extension on ColumnScope so it can centre itself
 * with align inside the offer card's column.
 */
@Composable
private fun ColumnScope.SendButton(
    hasAmountError: Boolean,
    isLoading: Boolean,
    info: IOfferInfo,
    onInteract: (CreditsOffersViewModel.Interaction) -> Unit
) {
    // The focus manager is captured during composition because onClick runs outside it. Clearing
    // focus closes the keyboard of the amount field before the offer is sent.
    val focusManager = LocalFocusManager.current
    // The button comes from a separate design system, so it is wrapped in UiKitTheme to get that
    // system's theme values.
    UiKitTheme {
        // The button is clickable only for a suitable offer while the amount has no error. An
        // unsuitable offer still shows the button, but in the SECONDARY variant and disabled.
        ru.telvolin.design.compose.AnimatedButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(top = 24.dp, bottom = 16.dp),
            text = stringResource(R.string.credits_offers_select_button),
            buttonTypeState = if (info.isSuitable) ru.telvolin.design.compose.enums.ButtonVariant.PRIMARY else ru.telvolin.design.compose.enums.ButtonVariant.SECONDARY,
            heightState = ru.telvolin.design.compose.enums.ButtonSize.MEDIUM,
            enabled = info.isSuitable && !hasAmountError,
            enabledState = if (isLoading) ru.telvolin.design.compose.enums.EnabledState.ENABLED else ru.telvolin.design.compose.enums.EnabledState.DISABLED,
            onClick = {
                focusManager.clearFocus()
                onInteract.invoke(CreditsOffersViewModel.Interaction.OnSendClicked(info))
            }
        )
    }
}

/**
 * Returns the text for one offer condition, chosen by whichever flag is set first, in the order
 * collateral, guarantee, signing. With no flag set it returns null.
 */
@Composable
private fun getConditionTextByType(
    info: IOfferInfo,
    hasCollateral: Boolean = false,
    hasGuarantee: Boolean = false,
    hasSigning: Boolean = false
): String? {
    // All three strings are resolved on every call, even though only one is returned. Each flag on
    // info picks between the required text and its "_off" variant; for example, info.collateral ==
    // false yields the collateral-off text.
    val collateral = stringResource(
        id = if (info.collateral) R.string.credits_offers_condition_collateral else R.string.credits_offers_condition_collateral_off
    )
    val guarantee = stringResource(
        id = if (info.guarantee) R.string.credits_offers_condition_guarantee else R.string.credits_offers_condition_guarantee_off
    )
    val signing = stringResource(
        id = if (info.signing) R.string.credits_offers_condition_signing else R.string.credits_offers_condition_signing_off
    )

    // The caller passes exactly one flag per call, so in this file the result is never null. Each
    // offer therefore always gets three bullets, and info's flags only decide the wording.
    return when {
        hasCollateral -> collateral
        hasGuarantee -> guarantee
        hasSigning -> signing
        else -> null
    }
}

/**
 * Combines an amount text field, a slider and a row of min/mid/max labels. Both inputs are
 * controlled: the shown text and slider position come only from amount and sliderAmount, and edits
 * are reported through the two callbacks for the caller to feed back.
 */
@Composable
fun AmountPicker(
    modifier: Modifier = Modifier,
    helperText: String,
    amount: String,
    minAmount: String,
    midAmount: String,
    maxAmount: String,
    sliderAmount: Float,
    amountRange: ClosedFloatingPointRange<Float>,
    onSliderAmountChanged: (Float) -> Unit,
    onTextAmountChanged: (String) -> Unit,
    isEnabled: Boolean = true
) {
    // The flag is recomputed only when amount changes. Text that cannot be parsed, including an
    // empty field, counts as 0, so it is flagged whenever the range starts above 0. For example,
    // with a range of 100000f..5000000f, "50000" gives true and "" gives true as well.
    val hasError by remember(amount) {
        derivedStateOf {
            (amount.toFloatOrNull() ?: 0f) < amountRange.start
        }
    }
    OldTextField(
        modifier = Modifier
            .padding(top = 30.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        label = stringResource(R.string.credits_offers_amount_label),
        helperText = if (hasError) {
            // When the amount is too low, the normal helper text is replaced by an error message
            // that includes the formatted minimum.
            stringResource(
                id = R.string.credits_overdraft_offer_amount_helper_text_error_low,
                minAmount
            )
        } else helperText,
        value = TextFieldValue(amount, TextRange(amount.length)),
        keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Number),
        textValueFilter = NumbersTextValueFilter(),
        visualTransformation = AmountVisualTransformation(),
        isError = hasError,
        onValueChange = { onTextAmountChanged(it.text) }
    )

    // The caller's modifier is used only here and on the label row. The text field keeps its own
    // fixed padding.
    LargeSlider(
        value = sliderAmount,
        onValueChange = onSliderAmountChanged,
        modifier = modifier,
        isEnabled = isEnabled,
        valueRange = amountRange,
        colors = SliderDefaults.colors(
            thumbColor = MaterialTheme.colors.colorNeutral800,
            activeTrackColor = MaterialTheme.colors.colorRed100,
            inactiveTrackColor = MaterialTheme.colors.colorNeutral600
        )
    )

    // SpaceBetween puts the minimum at the left edge, the maximum at the right edge and the middle
    // label halfway between them.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = minAmount,
            style = MaterialTheme.typography.text_S_12_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
        Text(
            text = midAmount,
            style = MaterialTheme.typography.text_S_12_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
        Text(
            text = maxAmount,
            style = MaterialTheme.typography.text_S_12_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
    }
}

/**
 * Uses the server-provided title when it is non-empty. Otherwise it maps the product id to one of
 * six local titles, and any unknown id falls back to the pre-approved credit title.
 */
@Composable
private fun getProductTitle(product: String, title: String): String {
    val result = title.ifEmpty {
        when (product) {
            OfferProduct.PreApproveCredit.id -> R.string.credits_offers_pre_credit_title
            OfferProduct.FullApproveCredit.id -> R.string.credits_offers_fa_credit_title
            OfferProduct.PreApproveVkl.id -> R.string.credits_offers_pre_vkl_title
            OfferProduct.FullApproveVkl.id -> R.string.credits_offers_fa_vkl_title
            OfferProduct.PreApproveOverdraft.id -> R.string.credits_offers_pre_overdraft_title
            OfferProduct.FullApproveOverdraft.id -> R.string.credits_offers_fa_overdraft_title
            else -> R.string.credits_offers_pre_credit_title
        }.let { stringResource(id = it) }
    }
    return result
}

/**
 * Works like getProductTitle, but the pre-approved and full-approve ids of each product share one
 * description. Unknown ids fall back to the credit description.
 */
@Composable
private fun getProductDescription(product: String, description: String): String {
    val result = description.ifEmpty {
        when {
            product == OfferProduct.PreApproveCredit.id || product == OfferProduct.FullApproveCredit.id -> R.string.credits_offers_credit_desc
            product == OfferProduct.PreApproveVkl.id || product == OfferProduct.FullApproveVkl.id -> R.string.credits_offers_vkl_desc
            product == OfferProduct.PreApproveOverdraft.id || product == OfferProduct.FullApproveOverdraft.id -> R.string.credits_offers_overdraft_desc
            else -> R.string.credits_offers_credit_desc
        }.let { stringResource(id = it) }
    }
    return result
}

/**
 * Draws one offer card. A null offer means the offers could not be shown, and the card becomes an
 * error card with a retry button. The flag hasAmountError and isLoading are passed through only to
 * the action buttons.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OfferInfoItem(
    hasAmountError: Boolean,
    info: IOfferInfo?,
    isLoading: Boolean,
    onInteract: (CreditsOffersViewModel.Interaction) -> Unit
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 8.dp
    ) {
        // Only ErrorContent passes null, so this branch appears solely for the empty or error case
        // in Content.
        if (info == null) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            ) {
                Image(
                    painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_ufo_fail),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 44.dp, vertical = 16.dp)
                )
                Text(
                    modifier = Modifier.padding(top = 36.dp),
                    text = stringResource(id = R.string.credits_offers_load_error),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.title_S_20_Medium,
                    textAlign = TextAlign.Center
                )
                // The retry button sits in UiKitTheme for the same reason as the select button: it
                // takes its styling from that theme.
                UiKitTheme {
                    ErrorButton(isLoading, onInteract)
                }
            }
        } else {
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // FlowRow lets the approval badge wrap under a long title instead of squeezing it.
                FlowRow(
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        modifier = Modifier.padding(end = 16.dp),
                        text = getProductTitle(info.product, info.imageTitle),
                        style = MaterialTheme.typography.title_S_20_Medium,
                        color = MaterialTheme.colors.textLightPrimary
                    )

                    // The badge appears only when isFa is true.
                    if (info.isFa) {
                        Box(
                            modifier = Modifier
                                .background(
                                    color = MaterialTheme.colors.lightPrimaryActive,
                                    shape = RoundedCornerShape(8.dp)
                                )
                        ) {
                            Text(
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                text = stringResource(R.string.credits_offers_badge_approve_text),
                                style = MaterialTheme.typography.text_M_14_Regular,
                                color = MaterialTheme.colors.colorNeutral800
                            )
                        }
                    }
                }

                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = getProductDescription(info.product, info.description),
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.textLightPrimary
                )

                Row(
                    modifier = Modifier.padding(top = 16.dp)
                ) {
                    // The limit is shown without kopecks, followed by a separate text holding a
                    // space and the ruble symbol.
                    Text(
                        text = DigitsUtil.formatMoneyWithoutPenny(info.maxSum),
                        style = MaterialTheme.typography.title_S_20_Medium,
                        color = MaterialTheme.colors.textLightPrimary
                    )
                    Text(
                        text = " ${CurrencyCode.RUBLE.symbol}",
                        style = MaterialTheme.typography.title_S_20_Medium,
                        color = MaterialTheme.colors.textLightPrimary
                    )
                }
                Text(
                    modifier = Modifier.padding(top = 6.dp),
                    text = stringResource(R.string.credits_offers_limit_label),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300
                )

                // Unsuitable offers get an information banner under the limit. Together with the
                // secondary, disabled button, this is how the card marks an offer that cannot be
                // selected.
                if (!info.isSuitable) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .background(
                                color = MaterialTheme.colors.colorNeutral700,
                                shape = RoundedCornerShape(12.dp)
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(16.dp))
                        Icon(
                            painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_small),
                            contentDescription = null,
                            tint = MaterialTheme.colors.colorBlue100,
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            modifier = Modifier.padding(12.dp),
                            text = stringResource(R.string.credits_offers_max_limit_info),
                            style = MaterialTheme.typography.text_M_14_Regular,
                            color = MaterialTheme.colors.textLightPrimary
                        )
                    }
                }

                Row(modifier = Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column {
                        // The rate is turned into text and every dot is replaced with a comma
                        // before it goes into the string template, so 12.5 is shown as "12,5".
                        Text(
                            text = stringResource(
                                id = R.string.credits_offers_rate_from,
                                info.minRate.toString().replace(".", ",")
                            ),
                            style = MaterialTheme.typography.title_S_20_Medium,
                            color = MaterialTheme.colors.textLightPrimary
                        )
                        Text(
                            modifier = Modifier.padding(top = 6.dp),
                            text = stringResource(R.string.credits_overdraft_offer_rate_label),
                            style = MaterialTheme.typography.text_M_14_Regular,
                            color = MaterialTheme.colors.colorNeutral300
                        )
                    }

                    // Only the first term is shown. An empty terms list removes the whole term
                    // column, leaving just the rate.
                    info.terms.firstOrNull()?.let {
                        Column(
                            modifier = Modifier.padding(start = 44.dp)
                        ) {
                            Text(
                                text = stringResource(
                                    id = R.string.credits_offers_rate_to,
                                    it
                                ),
                                style = MaterialTheme.typography.title_S_20_Medium,
                                color = MaterialTheme.colors.textLightPrimary
                            )
                            Text(
                                modifier = Modifier.padding(top = 6.dp),
                                text = stringResource(R.string.credits_overdraft_offer_term_label),
                                style = MaterialTheme.typography.text_M_14_Regular,
                                color = MaterialTheme.colors.colorNeutral300
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Each call sets one flag, so these three values are the collateral, guarantee and
                // signing texts in that fixed display order.
                val requiredCollateral = getConditionTextByType(info, hasCollateral = true)
                val requiredGuarantee = getConditionTextByType(info, hasGuarantee = true)
                val requiredSigning = getConditionTextByType(info, hasSigning = true)

                requiredCollateral?.let {
                    BulletCell(it)
                }
                requiredGuarantee?.let {
                    BulletCell(it)
                }
                requiredSigning?.let {
                    BulletCell(it)
                }

                // The select button is the last element of the card, after all the condition
                // bullets.
                SendButton(hasAmountError, isLoading, info, onInteract)
            }
        }
    }
}

/**
 * Feeds the amount picker from the loaded state. The typed amount wins over the initial amount,
 * the slider uses the state's own position and range, and the three labels come from the offer
 * parameters.
 */
@Composable
private fun ConditionsHeader(
    state: CreditsOffersViewModel.ViewState.Loaded,
    onInteract: (CreditsOffersViewModel.Interaction) -> Unit
) {
    // The middle label is the exact average of the minimum and maximum. For example, 100000 and
    // 5000000 give 2550000. Dividing by 2 always yields a finite decimal, so the BigDecimal
    // division needs no rounding mode.
    AmountPicker(
        modifier = Modifier.padding(horizontal = 20.dp),
        helperText = stringResource(id = R.string.credits_offers_amount_helper_text),
        amount = (state.amount ?: state.initAmount).toString(),
        minAmount = DigitsUtil.formatAmountWithLetters(state.data.params.minSum),
        midAmount = DigitsUtil.formatAmountWithLetters(
            state.data.params.minSum.add(state.data.params.maxSum).divide(BigDecimal(2))
        ),
        maxAmount = DigitsUtil.formatAmountWithLetters(state.data.params.maxSum),
        sliderAmount = state.sliderAmount,
        amountRange = state.sliderRange,
        onSliderAmountChanged = remember(onInteract) { AmountSliderChangeHandler(onInteract) },
        onTextAmountChanged = remember(onInteract) { AmountChangeHandler(onInteract) },
    )
}

/**
 * Reuses the offer card with a null offer so the error case in Content looks like a regular card
 * in the list.
 */
@Composable
private fun ErrorContent(
    state: CreditsOffersViewModel.ViewState.Loaded,
    onInteract: (CreditsOffersViewModel.Interaction) -> Unit
) {
    OfferInfoItem(state.showAmountError, null, state.isPageLoading, onInteract)
}

/**
 * An extension on ColumnScope, so the column's scope can be handed to OfferInfoRetryButton. The
 * value returned by that call is invoked at once, which draws the retry button in place.
 */
@Composable
private fun ColumnScope.ErrorButton(isLoading: Boolean, onInteract: (CreditsOffersViewModel.Interaction) -> Unit) {
    OfferInfoRetryButton(this, isLoading, onInteract)()
}
