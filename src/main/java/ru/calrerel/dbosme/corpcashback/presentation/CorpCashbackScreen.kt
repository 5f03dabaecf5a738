/*
 * Renders the corporate cashback screen from a ViewState and reports user actions through an
 * onViewEvent callback instead of changing any state itself. CorpCashbackScreen picks one of three
 * bodies inside a Scaffold: a full-screen loader, an error cell, or the loaded content. For loaded
 * data, CashBackInfoLoaded draws the title and info cards in a scrolling column, then uses the
 * model's CashBackStatus to choose notices, a conditions link and a fixed footer. The footer
 * button and both conditions links only emit ViewEvent values; what they lead to is decided by
 * whoever handles onViewEvent. A preview provider feeds nine sample states: one Loaded state for
 * each of the seven statuses the screen branches on, then Error and Loading.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import ru.calrerel.dbosme.framework.utils.UrlType
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf

import ru.calrerel.dbosme.corpcashback.R
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackViewModel.ViewEvent
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackViewModel.ViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

/**
 * Marks the clickable span in the footer's agreement text. The same string serves as both tag and
 * annotation value, and the click handler looks annotations up by this tag, so the push and the
 * lookup must keep using this one constant.
 */
private const val AGREEMENT_CLICKABLE_TEXT_TAG = "CLICKABLE_TEXT"

/**
 * Stateless entry point that draws whatever ViewState it is given. Retry is sent out as
 * ViewEvent.OnRetryLoading, while back and close are handled here through the back dispatcher and
 * never become view events.
 */
@Composable
internal fun CorpCashbackScreen(
    state: ViewState,
    onViewEvent: (ViewEvent) -> Unit,
) {
    // LocalOnBackPressedDispatcherOwner.current is nullable, so each back call below goes through
    // ?.; when no owner is provided, back and close silently do nothing instead of throwing.
    val onBackDispather = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            AppBar(onBackPressed = { onBackDispather?.onBackPressed() })
        }
    ) { paddings ->
        when (state) {
            // Loading is matched by value rather than with is, because only Error and Loaded carry
            // data (type and model) that the branches read.
            ViewState.Loading -> {
                FullScreenLoader()
            }

            is ViewState.Error -> {
                // Close reuses the same dispatcher call as the top bar arrow, so closing the error
                // behaves exactly like pressing back.
                ErrorScreenCell(
                    type = state.type,
                    onRetryClick = { onViewEvent(ViewEvent.OnRetryLoading) },
                    onCloseClick = { onBackDispather?.onBackPressed() },
                )
            }

            is ViewState.Loaded -> {
                // Only the model and the event callback are passed down; the loaded content never
                // sees the other states.
                CashBackInfoLoaded(
                    model = state.model,
                    onViewEvent = onViewEvent,
                )
            }
        }
    }
}

/**
 * Splits the screen into a scrolling body and a footer below it. The body takes all height the
 * footer leaves, so the action button stays visible however many info cards there are.
 */
@Suppress("LongMethod")
@Composable
private fun CashBackInfoLoaded(
    model: CashBackInfoUi,
    onViewEvent: (ViewEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) gives this column the height not used by the footer; without it the scrolling
        // body would try to take the full height and push the footer off screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {

            Text(
                text = model.title,
                style = MaterialTheme.typography.text_L_17_Regular,
                modifier = Modifier.padding(top = 18.dp, bottom = 8.dp),
                color = MaterialTheme.colors.colorNeutral100,
            )
            // One bordered card per item, in list order. An empty infoText list leaves just the
            // title followed by the status block.
            model.infoText.forEach { item ->
                infoCard(item)
            }

            // Status table for the body: Activated shows the link only; Deactivated shows its
            // notice only; ActivProc and DeactivProc show their own notice followed by the link;
            // NonActiv, Non and DeactivError show nothing. A new status value needs its own branch
            // here to show anything.
            when (model.cashBackStatus) {
                CashBackStatus.Activated -> {
                    ConditionsLink(onViewEvent)
                }

                CashBackStatus.Deactivated -> {
                    // No conditions link here because the Deactivated footer already carries
                    // agreement text that sends the same OnUrlButtonClicked event.
                    ActivationNotice(stringResource(id = R.string.corp_cashback_deactivated_notice))
                }

                CashBackStatus.ActivProc -> {
                    ActivationNotice(stringResource(id = R.string.corp_cashback_activ_proc_notice))
                    ConditionsLink(onViewEvent)
                }

                CashBackStatus.DeactivProc -> {
                    ActivationNotice(stringResource(id = R.string.corp_cashback_deactiv_proc_notice))
                    ConditionsLink(onViewEvent)
                }

                // These three statuses add nothing to the body and also fail the footer check
                // below, so the screen shows only the title and info cards for them.
                CashBackStatus.NonActiv,
                CashBackStatus.Non,
                CashBackStatus.DeactivError,
                -> Unit
            }

            // Keeps a gap between the last scrolled element and the footer or the screen bottom.
            Spacer(
                modifier = Modifier.height(30.dp),
            )
        }

        // The footer appears only for Activated and Deactivated. CashBackFooter itself only tests
        // for Deactivated, so this guard is what keeps other statuses from getting the Activated
        // look (deactivate label, secondary style).
        if (model.cashBackStatus == CashBackStatus.Activated ||
            model.cashBackStatus == CashBackStatus.Deactivated
        ) {
            CashBackFooter(
                cashBackStatus = model.cashBackStatus,
                onViewEvent = onViewEvent,
            )
        }
    }
}

/**
 * Each of title, descr and bitmap is optional and is skipped on its own when null. The Row is
 * emitted even when both descr and bitmap are null, so its 16dp top padding still adds that much
 * space under the title.
 */
@Composable
private fun infoCard(info: InfoTextItemUi) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = 0.dp,
        border = BorderStroke(width = 1.dp, color = MaterialTheme.colors.colorNeutral600)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
        ) {
            info.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.title_S_20_Bold,
                    color = MaterialTheme.colors.colorNeutral100,
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the description all width left after the image, with a 24dp gap
                // before it; the 44dp image therefore always sits at the right edge of the row.
                info.descr?.let {
                    Text(
                        text = it,
                        modifier = Modifier.weight(1f).padding(end = 24.dp),
                        style = MaterialTheme.typography.text_M_14_Regular,
                        color = MaterialTheme.colors.colorNeutral300,
                    )
                }
                // The Android Bitmap is wrapped with asImageBitmap on each composition. A null
                // contentDescription marks the picture as decorative for accessibility services.
                info.bitmap?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.size(44.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}

/**
 * The whole label is the click target and sends OnUrlButtonClicked. The event carries no data, so
 * the link it opens is not chosen here.
 */
@Composable
private fun ConditionsLink(onViewEvent: (ViewEvent) -> Unit) {
    Text(
        text = stringResource(id = R.string.corp_cashback_condition_label),
        modifier = Modifier
            .padding(top = 32.dp)
            .noRippleClickable(onClick = { onViewEvent(ViewEvent.OnUrlButtonClicked) }),
        color = MaterialTheme.colors.colorBlue100,
        style = MaterialTheme.typography.text_L_17_Regular,
    )
}

/**
 * Draws the toggle button and, for Deactivated only, the agreement text under it.
 */
@Suppress("LongMethod")
@Composable
private fun CashBackFooter(
    cashBackStatus: CashBackStatus,
    onViewEvent: (ViewEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
    ) {
        // Deactivated gets the activate label with PRIMARY styling; any other status gets the
        // deactivate label with SECONDARY styling. Both labels send the same
        // OnActivationButtonClicked event, so which action follows depends on the handler of
        // onViewEvent.
        ButtonCell3(
            text = stringResource(
                if (cashBackStatus == CashBackStatus.Deactivated)
                    R.string.corp_cashback_button_activate
                else
                    R.string.corp_cashback_button_deactivate
            ),
            modifier = Modifier.fillMaxWidth(),
            type = if (cashBackStatus == CashBackStatus.Deactivated) {
                ButtonCell3.ButtonType.PRIMARY
            } else {
                ButtonCell3.ButtonType.SECONDARY
            },
            onClick = { onViewEvent(ViewEvent.OnActivationButtonClicked) },
        )
        // The agreement text appears only under the activate button, which is why the Deactivated
        // branch of the body omits ConditionsLink.
        if (cashBackStatus == CashBackStatus.Deactivated) {
            Spacer(Modifier.height(16.dp))
            // Only the postfix part of the text is clickable
            val annotatedString = buildAnnotatedString {
                append(stringResource(R.string.corp_cashback_agreement_conditions_prefix))
                // A non-breaking space keeps the last word of the prefix and the first word of the
                // postfix on the same line, so the centered text never wraps between them.
                append("\u00a0")
                // The annotation opened here and closed by pop() covers exactly the postfix
                // characters, so only taps on the blue part match the tag.
                pushStringAnnotation(
                    tag = AGREEMENT_CLICKABLE_TEXT_TAG,
                    annotation = AGREEMENT_CLICKABLE_TEXT_TAG,
                )
                // Only color is set on this span; size and the centered alignment come from the
                // merged style passed to ClickableText.
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.colorBlue100
                    )
                ) {
                    append(stringResource(R.string.corp_cashback_agreement_conditions_postfix))
                }
                // Closes the annotation range. The postfix is the last text appended, so the range
                // would end in the same place without it, but any text appended later would
                // otherwise become clickable too.
                pop()
            }

            // onClick receives the character offset of the tap. getStringAnnotations with start
            // and end both equal to that offset returns only annotations covering that character.
            // Example: prefix length 10, the space at offset 10, postfix from 11; a tap at offset
            // 5 finds an empty list and does nothing, while a tap at 12 finds the tag and sends
            // OnUrlButtonClicked.
            ClickableText(
                text = annotatedString,
                style = MaterialTheme.typography.text_M_14_Regular
                    .merge(
                        TextStyle(
                            color = MaterialTheme.colors.colorNeutral100,
                            textAlign = TextAlign.Center,
                        )
                    ),
                modifier = Modifier.fillMaxWidth(),
                onClick = { offset ->
                    annotatedString
                        .getStringAnnotations(
                            tag = AGREEMENT_CLICKABLE_TEXT_TAG,
                            start = offset,
                            end = offset,
                        )
                        .firstOrNull()
                        ?.let {
                            onViewEvent(ViewEvent.OnUrlButtonClicked)
                        }
                }
            )
        }
    }
}

/**
 * Filled, borderless card holding a status notice, drawn differently from the bordered info cards
 * above it. The caller passes the already resolved string.
 */
@Composable
private fun ActivationNotice(text: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        shape = RoundedCornerShape(12.dp),
        elevation = 0.dp
    ) {
        // Symmetric 16dp side and 12dp vertical padding inside the card; text wraps freely, so
        // long notices grow the card's height.
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 12.dp,
                bottom = 12.dp,
            ),
            text = text,
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
    }
}

/**
 * The back arrow only runs the onBackPressed callback it is given. Its icon has a null
 * contentDescription, so the button is announced without a label.
 */
@Composable
private fun AppBar(
    onBackPressed: () -> Unit,
) {
    TopAppBar(
        title = { LogoTopBar() },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(
                    Icons.Filled.ArrowBack,
                    contentDescription = null,
                    tint = MaterialTheme.colors.colorNeutral100,
                )
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp,
    )
}

/**
 * Uses an empty lambda for onViewEvent, so clicks in the preview do nothing. One preview is
 * rendered for each value of the provider.
 */
@Preview
@Composable
fun CorpCashbackScreenPreview2(
    @PreviewParameter(CorpCashbackScreeStatenPreviewProvider::class) state: ViewState
) {
    // Goes through the real entry point, so the Scaffold, the app bar and the back dispatcher
    // lookup are exercised too.
    CorpCashbackScreen(state, {})
}

/**
 * The Loaded samples are identical except for cashBackStatus, so the previews differ only in
 * notices, link and footer. bitmap is null in every item, so previews show cards without images.
 */
internal class CorpCashbackScreeStatenPreviewProvider() : PreviewParameterProvider<ViewState> {
    /**
     * values is a getter that builds a new sequence on each read. Its order gives Activated,
     * Deactivated, ActivProc, DeactivProc, NonActiv, Non, DeactivError, then the general error and
     * the loader.
     */
    override val values: Sequence<ViewState>
        get() = sequenceOf(
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.Activated,
                )
            ),
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.Deactivated,
                )
            ),
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.ActivProc,
                )
            ),
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.DeactivProc,
                )
            ),
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.NonActiv,
                )
            ),
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.Non,
                )
            ),
            ViewState.Loaded(
                model = CashBackInfoUi(
                    title = "Бизнес. Дебетовая карта 2х",
                    url = "",
                    urlType = UrlType.PDF,
                    infoText = persistentListOf(
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Реквизиты",
                            descr = "Узнайте, какие редквизиты подойдут для оплаты ",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Счет",
                            descr = "Просмотрите расчетные счета вашего ИП или юрлица",
                        ),
                        InfoTextItemUi(
                            picLink = null,
                            bitmap = null,
                            title = "Отчеты",
                            descr = "Скачивайте выписки и закрывающие документы",
                        ),
                    ),
                    cashBackStatus = CashBackStatus.DeactivError,
                )
            ),
            ViewState.Error(type = ErrorScreenType.GeneralError()),
            ViewState.Loading
        )
}
