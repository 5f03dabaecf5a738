/*
 * Draws the main screen's credits block with Jetpack Compose and binds it to
 * MainScreenCreditViewModel. Render reads the view model's state and shows Loader, Error or the
 * MainScreenCredit list layout depending on the screen state. It forwards every click to a view
 * model method. The view model answers through an event LiveData, which Render observes while it
 * stays in composition and turns into calls on the host callback and the navigator. The list
 * layout sends each indexed element to CreditElement or InquiryElement, and places the
 * CreditBanner card after a fixed list position.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.api.domain.model.CreditBanner
import ru.calrerel.dbosme.credit.common.presentation.BalanceType
import ru.calrerel.dbosme.credit.mainscreen.model.CreditListElementUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.CreditsListIndexedUiElement
import ru.calrerel.dbosme.credit.mainscreen.model.CreditsListUiElement
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryListElementUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.PaymentBadge
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import mainscreen.api.model.BlockInfo
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import org.koin.androidx.compose.koinViewModel
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCreditNavigator
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.credit.mainscreen.model.MainScreenCredit as MainScreenCreditModel

/**
 * Zero-based position in the displayed list after which the credit banner card is drawn, so with 1
 * the banner appears below the second element.
 */
private const val SHOW_CREDIT_BANNER_INDEX = 1

/**
 * Shows the load-failure text and a refresh button that calls onRetry. The 12dp outer padding
 * above and below the 128dp column makes the block 152dp tall in all.
 */
@Composable
fun Error(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
            .height(128.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = R.string.credits_main_error),
            modifier = Modifier
                .padding(start = 4.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
        // AnimatedButton comes from the design library and is wrapped in UiKitTheme here, as it is
        // at every other place this file draws one.
        UiKitTheme {
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = onRetry,
                text = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_refresh),
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.SECONDARY,
                iconRes = ru.calrerel.dbosme.framework.R.drawable.ic_refresh,
            )
        }
    }
}

/**
 * Fixed 128dp placeholder with a centered 40dp spinner, drawn while the screen state is Loading.
 */
@Composable
fun Loader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp),
        contentAlignment = Alignment.Center,
    ) {
        UiKitTheme {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
            )
        }
    }
}

/**
 * Card for one existing credit contract. The type chip, name and contract number are always drawn,
 * while the payment row, balance row and badge each appear only when their model field is
 * non-null. animateContentSize animates the height when those fields appear or vanish between
 * recompositions.
 */
@Composable
private fun CreditElement(
    model: CreditListElementUiModel,
    onClick: () -> Unit,
) {
    // The 8dp shadow follows the same 12dp rounded shape as the card, so the shadow corners match
    // the card corners.
    Card(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .shadow(8.dp, RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .animateContentSize()
            .noRippleClickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(all = 16.dp),
        ) {
            // Maps every ContractClass value to its chip label. The when has no else branch, so a
            // new ContractClass value must get a label here before the code compiles.
            val typeText = when (model.contractClass) {
                ContractClass.OVERDRAFT -> stringResource(R.string.credits_overdraft)
                ContractClass.VKL -> stringResource(R.string.credits_vkl)
                ContractClass.CREDIT -> stringResource(R.string.credits_credit)
            }
            // Chip modifiers: clip comes before background so the fill follows the 6dp rounded
            // corners, then inner padding, then a minimum 20dp height with the text centered
            // vertically in it.
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(MaterialTheme.colors.colorNeutral700)
                    .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                    .heightIn(min = 20.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = typeText,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_M_14_Medium,
            )
            // Long names are cut to one line with an ellipsis, so the card height does not grow
            // with the name.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = model.name,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null contract number still draws an empty Text with its 4dp top padding, so the
            // vertical spacing of the card stays the same.
            Text(
                modifier = Modifier
                    .padding(top = 4.dp),
                text = model.contractNumber.orEmpty(),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular,
            )

            // The whole payment row, date included, depends on payAmount. A model with payDate but
            // no payAmount shows no date.
            if (model.payAmount != null) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = model.payAmount,
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Medium,
                    )

                    // The date goes through DateUtil.formatDateMonthLetterWithoutYear and is
                    // passed to the credits_main_payment format string as its only argument.
                    model.payDate?.let {
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp),
                            text = stringResource(
                                id = R.string.credits_main_payment,
                                DateUtil.formatDateMonthLetterWithoutYear(it)
                            ),
                            color = MaterialTheme.colors.colorNeutral300,
                            style = MaterialTheme.typography.text_M_14_Regular,
                        )
                    }
                }
            }

            // Balance row: the amount, followed by a label chosen by balanceType.
            if (model.balance != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    Text(
                        text = model.balance,
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_M_14_Medium,
                    )
                    // balanceType is read only inside this branch, so it matters only when balance
                    // is non-null; both enum values are mapped and there is no else branch.
                    val balanceRes = when (model.balanceType) {
                        BalanceType.REMAINING -> R.string.credits_main_balance_remaining
                        BalanceType.LIMIT -> R.string.credits_main_balance_limit
                    }
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp),
                        text = stringResource(id = balanceRes),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular,
                    )
                }
            }

            // Badge strip: PAST_DUE gets the warning icon and past-due text, and any other
            // PaymentBadge value gets the info icon and next-payment text. The icon and the text
            // test the same condition, so they always match.
            if (model.paymentBadge != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colors.colorNeutral700, RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .height(32.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon is decorative (contentDescription is null); the text beside it
                        // carries the meaning.
                        Image(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .size(18.dp),
                            painter = painterResource(
                                id = if (model.paymentBadge == PaymentBadge.PAST_DUE) {
                                    ru.calrerel.dbosme.framework.R.drawable.ic_warning_squircle_medium
                                } else {
                                    ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_medium
                                }
                            ),
                            contentDescription = null,
                        )

                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp),
                            text = stringResource(
                                id = if (model.paymentBadge == PaymentBadge.PAST_DUE) {
                                    R.string.credits_main_badge_past_due_2
                                } else {
                                    R.string.credits_main_badge_next_payment
                                }
                            ),
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.text_M_14_Medium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Full-width LARGE design button with an 8dp top gap. It is used for the show-more button
 * (SECONDARY) and for the block's create-product button (PRIMARY).
 */
@Composable
private fun CreditButton(
    title: String,
    buttonTypeState: ButtonVariant,
    click: () -> Unit,
) {
    UiKitTheme {
        AnimatedButton(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            onClick = click,
            text = title,
            heightState = ButtonSize.LARGE,
            buttonTypeState = buttonTypeState,
        )
    }
}

/**
 * Offer card with a type chip, a close icon, a one-line title, a description and a sign button.
 * Each click only calls back, so whether the banner stays on screen is decided by the caller's
 * creditBanner value.
 */
@Composable
private fun CreditBanner(
    banner: CreditBanner,
    onSignClick: () -> Unit,
    onCloseClick: () -> Unit,
    onShow: () -> Unit,
) {
    // Keyed on Unit, the effect runs once each time the banner enters composition. onShow
    // therefore fires again whenever the banner leaves and re-enters composition, for example when
    // the block goes through Loading and back to Loaded.
    LaunchedEffect(Unit) { onShow() }

    Card(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .shadow(8.dp, RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .animateContentSize(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The type chip uses the same clip, background, padding and minimum-height chain
                // as the contract chip in CreditElement.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colors.colorNeutral700)
                        .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                        .heightIn(min = 20.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_M_14_Medium,
                    text = banner.type
                )
                // The 24dp close icon calls onCloseClick and does not hide anything itself.
                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable { onCloseClick() },
                    painter = painterResource(id = R.drawable.ic_close_small_white_on_grey),
                    contentDescription = null
                )
            }
            // The title is cut to one line with an ellipsis; the description below has no line
            // limit.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                text = banner.title,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.title_S_20_Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the description all the width the sign button leaves, and the
                // 16dp end padding keeps the text off the button. Long text makes the row taller
                // instead of being cut.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    text = banner.text,
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_S_12_Regular,
                )
                UiKitTheme {
                    AnimatedButton(
                        onClick = onSignClick,
                        text = stringResource(R.string.credits_main_sign),
                        heightState = ButtonSize.MEDIUM,
                        buttonTypeState = ButtonVariant.PRIMARY,
                    )
                }
            }
        }
    }
}

/**
 * Card for a credit application: status icon and label, an optional cancel link or close icon, the
 * product kind, the amount and an optional sign button, with every action flag taken from the
 * model.
 */
@Composable
private fun InquiryElement(
    model: InquiryListElementUiModel,
    onCancelClicked: () -> Unit,
    onSignClicked: () -> Unit,
    onHideClicked: () -> Unit,
) {
    // Unlike the credit and banner cards, this card has no shadow, uses 16dp corners and the
    // lighter neutral-700 background.
    Card(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .animateContentSize(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(all = 16.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = model.iconResource),
                    contentDescription = null
                )
                // Several statuses share a label: SENT and IN_WORK both show the in-work text, and
                // SIGNING and SIGNING_PRE both show the signing text. With no else branch, a new
                // InquiryStatus value must be mapped here before the code compiles.
                val statusRes = when (model.status) {
                    InquiryStatus.IN_PROCESS -> R.string.credits_inquiry_badge_in_process
                    InquiryStatus.SENT, InquiryStatus.IN_WORK -> R.string.credits_inquiry_badge_in_work
                    InquiryStatus.PREPARATION -> R.string.credits_inquiry_badge_preparation
                    InquiryStatus.SIGNING, InquiryStatus.SIGNING_PRE -> R.string.credits_inquiry_badge_signing
                    InquiryStatus.REJECTED -> R.string.credits_inquiry_badge_rejected
                    InquiryStatus.EXPIRED -> R.string.credits_inquiry_badge_out_date
                    InquiryStatus.SIGNING_OFFICE -> R.string.credits_inquiry_badge_signing_office
                }
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp),
                    text = stringResource(id = statusRes),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Medium,
                )
                // The weighted spacer takes all free width, which pushes the cancel link or close
                // icon to the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Cancel takes priority: when showCancelButton and showHideButton are both true,
                // only the cancel link is drawn.
                if (model.showCancelButton) {
                    Text(
                        modifier = Modifier
                            .noRippleClickable(onClick = onCancelClicked),
                        text = stringResource(
                            id = ru.calrerel.dbosme.framework.R.string.framework_action_cancel
                        ),
                        color = MaterialTheme.colors.colorBlue100,
                        style = MaterialTheme.typography.text_M_14_Regular,
                    )
                } else if (model.showHideButton) {
                    Image(
                        modifier = Modifier
                            .noRippleClickable(onClick = onHideClicked),
                        painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_close_3),
                        contentDescription = null
                    )
                }
            }
            // FullApprove entries are matched with is, and the PreApprove entries and CommonCredit
            // by equality. An Unknown product prints an empty line that still keeps its 8dp top
            // padding.
            Text(
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                text = when (model.product) {
                    is OfferProduct.FullApproveOverdraft,
                    OfferProduct.PreApproveOverdraft -> stringResource(id = R.string.credits_overdraft)

                    is OfferProduct.FullApproveVkl,
                    OfferProduct.PreApproveVkl -> stringResource(id = R.string.credits_vkl)

                    is OfferProduct.FullApproveCredit,
                    OfferProduct.PreApproveCredit,
                    OfferProduct.CommonCredit -> stringResource(id = R.string.credits_credit)

                    is OfferProduct.Unknown -> emptyString()
                },
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
            // No color is set here, so the amount uses the content color the Card provides.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                text = model.amount,
                style = MaterialTheme.typography.title_S_20_Medium,
            )

            // The sign button is the only action below the amount, and it appears only when
            // showSignButton is set.
            if (model.showSignButton) {
                UiKitTheme {
                    AnimatedButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onSignClicked,
                        text = stringResource(R.string.credits_inquiry_sign),
                        heightState = ButtonSize.MEDIUM,
                        buttonTypeState = ButtonVariant.PRIMARY,
                    )
                }
            }
        }
    }
}

/**
 * Stateless list layout with three mutually exclusive bodies: the element list with an optional
 * banner and show-more button, a lone banner when the list is empty, or the empty-credits message
 * when there is neither. The create-product button from blockInfo is added below any of them
 * whenever blockInfo has a buttonName.
 */
@Composable
internal fun MainScreenCredit(
    elements: List<CreditsListIndexedUiElement>,
    isShowMoreButtonVisible: Boolean,
    onCreditElementSelected: (Int) -> Unit,
    onInquiryCancelClicked: (inquiryId: String, productId: String, status: InquiryStatus) -> Unit,
    onInquirySignClicked: (listIndex: Int) -> Unit,
    onInquiryHideClicked: (inquiryId: String) -> Unit,
    onShowMoreClicked: () -> Unit,
    blockInfo: BlockInfo?,
    onCreateNewProductClick: () -> Unit,
    creditBanner: CreditBanner? = null,
    onCreditBannerSignClicked: () -> Unit,
    onCreditBannerCloseClicked: () -> Unit,
    onCreditBannerShown: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
    ) {
        if (elements.isNotEmpty()) {
            // listIndex is the position in this list and decides where the banner goes.
            // element.index is what the click callbacks receive, so the view model gets back the
            // index it assigned, not the row position.
            elements.forEachIndexed { listIndex, element ->
                val index = element.index
                // An element of any other CreditsListUiElement type draws nothing, but it still
                // counts toward listIndex and therefore toward banner placement.
                when (val model = element.element) {
                    is CreditListElementUiModel -> CreditElement(
                        model = model,
                        onClick = { onCreditElementSelected(index) }
                    )

                    is InquiryListElementUiModel -> InquiryElement(
                        model = model,
                        onCancelClicked = {
                            onInquiryCancelClicked(
                                model.inquiryId,
                                model.product.id,
                                model.status
                            )
                        },
                        onSignClicked = { onInquirySignClicked(index) },
                        onHideClicked = { onInquiryHideClicked(model.inquiryId) }
                    )

                    else -> {}
                }

                // The banner follows the element at SHOW_CREDIT_BANNER_INDEX, or the only element
                if (creditBanner != null && (
                    (elements.size >= SHOW_CREDIT_BANNER_INDEX && listIndex == SHOW_CREDIT_BANNER_INDEX) ||
                        (elements.all { it.element is CreditListElementUiModel } &&
                            listIndex == SHOW_CREDIT_BANNER_INDEX) ||
                        (isShowMoreButtonVisible && listIndex == SHOW_CREDIT_BANNER_INDEX) ||
                        elements.size == 1
                    )
                ) {
                    // Whenever listIndex is 1, the list has at least two elements, so the first
                    // size check already holds. The condition therefore amounts to "after the
                    // second element, or after the only element when the list has one". Example:
                    // with five elements the banner sits between rows 1 and 2; with one element it
                    // sits below that element. Only one listIndex passes in each case, so exactly
                    // one banner is drawn per pass.
                    CreditBanner(
                        banner = creditBanner,
                        onSignClick = onCreditBannerSignClicked,
                        onCloseClick = onCreditBannerCloseClicked,
                        onShow = onCreditBannerShown
                    )
                }
            }
            // Show more follows the last element and is drawn only in the non-empty branch.
            if (isShowMoreButtonVisible) {
                CreditButton(
                    title = stringResource(R.string.credits_main_show_more),
                    buttonTypeState = ButtonVariant.SECONDARY,
                    click = onShowMoreClicked
                )
            }
        } else if (creditBanner != null) {
            // Empty list with a banner: the banner stands alone and the empty-credits message is
            // not shown.
            CreditBanner(
                banner = creditBanner,
                onSignClick = onCreditBannerSignClicked,
                onCloseClick = onCreditBannerCloseClicked,
                onShow = onCreditBannerShown
            )
        } else {
            // With neither elements nor a banner, a 72dp box shows the centered empty-credits
            // title.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.credits_empty_credits),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.title_S_20_Medium,
                )
            }
        }
        // Drawn in every branch, after the list, banner or empty message, when blockInfo is
        // non-null and has a non-null buttonName, which becomes the button title.
        blockInfo?.buttonName?.let {
            CreditButton(
                title = it,
                buttonTypeState = ButtonVariant.PRIMARY,
                click = onCreateNewProductClick,
            )
        }

    }
}

/**
 * Studio preview with five applications in different statuses, followed by three credit cards and
 * a banner. The cards cover a next-payment badge with a date, no payment data at all, and a
 * past-due badge with an amount but no date.
 */
@Preview
@Composable
private fun InvoicingScreenPreview() {

    val fullApproveOverdraft = OfferProduct.FullApproveOverdraft
    val fullApproveVkl = OfferProduct.FullApproveVkl

    // mapIndexed below sets each sample's index to its position, so here the index sent to
    // callbacks equals listIndex and the banner appears after the second application.
    val listTest = mutableListOf<CreditsListUiElement>(
        InquiryListElementUiModel(
            inquiryId = "1",
            status = InquiryStatus.IN_PROCESS,
            product = fullApproveOverdraft,
            amount = "10 000,00 ₽"
        ),
        InquiryListElementUiModel(
            inquiryId = "2",
            status = InquiryStatus.IN_WORK,
            product = fullApproveVkl,
            amount = "10 000,00 ₽"
        ),
        InquiryListElementUiModel(
            inquiryId = "3",
            status = InquiryStatus.PREPARATION,
            product = fullApproveOverdraft,
            amount = "10 000,00 ₽"
        ),
        InquiryListElementUiModel(
            inquiryId = "4",
            status = InquiryStatus.SIGNING,
            product = fullApproveOverdraft,
            amount = "10 000,00 ₽"
        ),
        InquiryListElementUiModel(
            inquiryId = "5",
            status = InquiryStatus.REJECTED,
            product = fullApproveOverdraft,
            amount = "10 000,00 ₽"
        ),
        CreditListElementUiModel(
            name = "Овердрафт МБ Овердрафт МБ Овердрафт" +
                "МБОвердрафтМБ",
            paymentBadge = PaymentBadge.NEXT_PAYMENT,
            payDate = "24.01.2022",
            payAmount = "10 000,00 ₽",
            contractNumber = "№ 11223/4511/18/2 ",
            balance = "490 000,00 ₽",
            contractClass = ContractClass.OVERDRAFT,
            balanceType = BalanceType.LIMIT,
        ),
        CreditListElementUiModel(
            name = "Овердрафт МБ",
            contractNumber = "№ 11223/4511/18/2 ",
            contractClass = ContractClass.OVERDRAFT,
            balance = "490 000,00 ₽",
            balanceType = BalanceType.LIMIT,
            payDate = null,
            payAmount = null,
            paymentBadge = null
        ),
        CreditListElementUiModel(
            name = "Овердрафт МБ",
            contractNumber = "№ 11223/4511/18/2 ",
            paymentBadge = PaymentBadge.PAST_DUE,
            contractClass = ContractClass.OVERDRAFT,
            balance = "490 000,00 ₽",
            balanceType = BalanceType.LIMIT,
            payDate = null,
            payAmount = "10 000,00 ₽",
        ),
    )

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = Color.Unspecified,
    ) {
        // creditBanner receives an instance of the data-model CreditBanner class, which the call
        // accepts where the domain CreditBanner type is expected.
        MainScreenCredit(
            elements = listTest.mapIndexed { index, creditsListUiElement ->
                CreditsListIndexedUiElement(index, creditsListUiElement)
            },
            isShowMoreButtonVisible = false,
            onCreditElementSelected = {},
            onInquiryCancelClicked = { _, _, _ -> },
            onInquirySignClicked = {},
            onInquiryHideClicked = {},
            onShowMoreClicked = {},
            blockInfo = null,
            onCreateNewProductClick = {},
            creditBanner = ru.calrerel.dbosme.credit.common.data.model.CreditBanner(
                "Персональное предложение",
                "Кредит до 1 500 000 ₽",
                "До 13 143 100 без залога. Ставка от 12%. Срок до 36 мес."
            ),
            onCreditBannerSignClicked = {},
            onCreditBannerCloseClicked = {},
            onCreditBannerShown = {},
        )
    }
}

/**
 * The block for the product tabs: the same events as MainScreenCreditLegacyImpl, drawn with a
 * loader, an error with retry and the credit banner.
 */
object MainScreenCreditImpl : ru.calrerel.dbosme.credit.api.presentation.MainScreenCredit {

    /**
     * Entry point for the block host. It gets the view model from Koin, reads its state and routes
     * events to onCreditStateChanged and the navigator. It calls the view model again whenever
     * updateId changes, then picks the body from the screen state. onRetry and
     * onCreateNewProductClick are passed straight to the UI.
     */
    @Composable
    override fun Render(
        blockInfo: BlockInfo,
        updateId: Long?,
        onCreditStateChanged: (ru.calrerel.dbosme.credit.api.presentation.CreditBlockState) -> Unit,
        navigator: MainScreenCreditNavigator,
        initialExpanded: Boolean,
        onExpandBlock: (Boolean) -> Unit,
        modifier: Modifier,
        isForceExpanded: Boolean,
        onForceExpandBlock: () -> Unit,
        onCreateNewProductClick: () -> Unit,
        onRetry: () -> Unit,
        creditBannerOfferId: String?
    ) {
        // koinViewModel returns the view model tied to the current ViewModelStoreOwner, so
        // recompositions reuse the same instance and its state.
        val viewModel = koinViewModel<MainScreenCreditViewModel>()
        // observeAsState starts from viewModel.state, so the first frame already shows the current
        // state instead of waiting for the LiveData to deliver a value.
        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
        val event = viewModel.event
        // The lifecycle owner of the current composition scopes the event observer registered
        // below.
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keying on event and lifecycleOwner re-registers the observer when either changes, and
        // onDispose removes the old one. So this block never holds two of its own observers on the
        // event LiveData, and none remains after the block leaves composition.
        DisposableEffect(event, lifecycleOwner) {
            // Calling exhaustive uses the when as an expression, so an Event subtype without a
            // branch here stops compilation. Each branch only passes event fields on to the host
            // callback or to one navigator method.
            val observer = Observer<MainScreenCreditModel.Event> { event ->
                when (event) {
                    is MainScreenCreditModel.Event.OnStateChanged -> onCreditStateChanged(event.state)
                    is MainScreenCreditModel.Event.NavigateToCreditsScreen -> navigator.navigateToCreditList(
                        creditsList = event.elements,
                        selectedIndex = event.selectedElementIndex
                    )
                    is MainScreenCreditModel.Event.NavigateToInquiryCancel -> navigator.navigateToInquiryCancel(
                        inquiryId = event.inquiryId,
                        product = event.product,
                        incomingReaction = event.incomingReaction
                    )
                    is MainScreenCreditModel.Event.NavigateToInquirySign -> navigator.navigateToInquirySign(
                        inquiry = event.inquiry,
                        account = event.account
                    )
                    is MainScreenCreditModel.Event.NavigateToCreditsOffers -> navigator.navigateToCreditsOffers(
                        offerId = event.offerId,
                        productId = event.productId
                    )
                }.exhaustive
            }
            // Because it is bound to the lifecycle owner, LiveData delivers events only while that
            // owner is at least STARTED, and drops the observer when the owner is destroyed.
            event.observe(lifecycleOwner, observer)
            onDispose { event.removeObserver(observer) }
        }

        // Runs on first composition and again for each new updateId. creditBannerOfferId is passed
        // along but is not a key, so a change to it alone does not rerun the call.
        LaunchedEffect(updateId) {
            viewModel.onUpdateIdChanged(updateId, creditBannerOfferId)
        }

        // Idle draws nothing at all, not even the create-product button; Loading and LoadError
        // replace the whole block.
        when (val screenState = state.screenState) {
            MainScreenCreditModel.CreditViewState.Idle -> Unit
            MainScreenCreditModel.CreditViewState.Loading -> Loader()
            is MainScreenCreditModel.CreditViewState.LoadError -> Error(onRetry)
            // Empty and Loaded share one call. For Empty the safe cast returns null, so the list
            // is empty and show more is hidden, and MainScreenCredit falls back to the lone banner
            // or the empty message.
            MainScreenCreditModel.CreditViewState.Empty,
            is MainScreenCreditModel.CreditViewState.Loaded -> {
                val loaded = screenState as? MainScreenCreditModel.CreditViewState.Loaded
                // The banner is read from viewModel.creditBanner, not from state. The list
                // callbacks are view model method references, while onCreateNewProductClick goes
                // straight to the host.
                MainScreenCredit(
                    elements = loaded?.uiModelList.orEmpty(),
                    isShowMoreButtonVisible = loaded?.isShowMoreButtonVisible ?: false,
                    onCreditElementSelected = viewModel::onCreditElementSelected,
                    onInquiryCancelClicked = viewModel::onInquiryCancelClicked,
                    onInquirySignClicked = viewModel::onInquirySignClicked,
                    onInquiryHideClicked = viewModel::onInquiryHideClicked,
                    onShowMoreClicked = viewModel::onShowMoreClicked,
                    blockInfo = blockInfo,
                    onCreateNewProductClick = onCreateNewProductClick,
                    creditBanner = viewModel.creditBanner,
                    onCreditBannerSignClicked = viewModel::onCreditBannerSignClicked,
                    onCreditBannerCloseClicked = viewModel::onCreditBannerCloseClicked,
                    onCreditBannerShown = viewModel::onCreditBannerShown,
                )
            }
        }
    }
}
