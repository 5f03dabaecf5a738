package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.exhaustive

@Composable
internal fun ErrorPart(type: ErrorScreenType, callback: () -> Unit) {
    // GeneralError is matched with "is" because it is a class with instances. NetworkError is
    // matched by equality as a single object. The same split appears in the image and description
    // choices below.
    val title: Int = when(type) {
        is ErrorScreenType.GeneralError -> ru.calrerel.dbosme.framework.R.string.result_unknown_error_default_title
        ErrorScreenType.NetworkError -> ru.calrerel.dbosme.framework.R.string.framework_error_screen_title
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Merging adds the neutral colour and centre alignment on top of the theme title style and
        // keeps the rest of that style.
        Text(text = stringResource(title),
             style = MaterialTheme.typography.title_M_24_Bold.merge(TextStyle(color = MaterialTheme.colors.colorNeutral100, textAlign = TextAlign.Center)))
        Spacer(modifier = Modifier.height(16.dp))
        Image(
            painter = painterResource(id = when(type) {
                is ErrorScreenType.GeneralError -> {
                    ru.calrerel.dbosme.framework.R.drawable.ic_ufo_fail
                }
                ErrorScreenType.NetworkError -> {
                    ru.calrerel.dbosme.framework.R.drawable.ic_ufo_waiting
                }
            }),
            contentDescription = null, Modifier.padding(horizontal = 12.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        val textStrId: Int = when (type) {
                is ErrorScreenType.GeneralError -> ru.calrerel.dbosme.framework.R.string.framework_error_screen_desc_another
                ErrorScreenType.NetworkError -> ru.calrerel.dbosme.framework.R.string.framework_error_screen_description
            }
        // The "RETRY" annotation marks the clickable part that triggers the callback
        val text = buildAnnotatedString {
            append(stringResource(textStrId))
            // The line break puts the retry link on its own line under the description.
            append("\n")
            val str = ru.calrerel.dbosme.framework.R.string.framework_error_screen_clickable_text
            // The tag and item are both "RETRY", and onClick looks this tag up at the tapped
            // offset. Only taps on the link text below fire the callback; taps on the description
            // do nothing.
            pushStringAnnotation("RETRY", "RETRY")
            withStyle(SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                append(stringResource(str))
            }
            // This closes the annotation opened above. withStyle pops only its own style, so this
            // pop is still needed to balance the push.
            pop()
        }
        ClickableText(
            text = text,
            style = MaterialTheme.typography.text_L_17_Regular.merge(TextStyle(color = MaterialTheme.colors.colorNeutral100, textAlign = TextAlign.Center)),
            onClick = {
                text.getStringAnnotations("RETRY", it , it).firstOrNull()?.let {
                    callback()
                }
            }
        )
    }
}

@Preview
@Composable
private fun ErrorPartPreview(){
    // The preview passes a no-op callback, so tapping retry here does nothing.
    ru.calrerel.dbosme.credit.credits.ErrorPart(type = ErrorScreenType.GeneralError() ,callback = {})
}

@Composable
internal fun NextCreditPaymentCard(ui: Credits.CreditPaymentUI) {
    // With zero elevation the card casts no shadow. Only its fill colour and rounded shape set it
    // apart from the background.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.credits_monthly_payment),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.credits_amount),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
            Text(
                text = ui.amount,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            // The date label and value appear only when ui.date is non-null, and the spacer sits
            // inside this branch. Without a date, the card ends at the amount with no trailing
            // gap.
            if (ui.date != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.credits_date),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
                Text(
                    text = ui.date,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
            }
        }
    }
}

@Composable
internal fun OverdraftAndVklContent(
    state: Credits.BottomContentState.BottomOverdraftAndVklState,
    showLimitScheduleButton: Boolean,
    onViewEvent: (Credits.ViewEvent) -> Unit
) {
    // The when is used as an expression through .exhaustive, so the compiler requires a branch for
    // every BottomOverdraftAndVklState subtype. A new state will not compile until it is handled
    // here.
    when(state) {
        is Credits.BottomContentState.LoadError -> ErrorPart(state.errorScreenType, state.callback)
        is Credits.BottomContentState.LoadedDetails -> OverdraftAndVklLoaded(state, showLimitScheduleButton, onViewEvent)
        Credits.BottomContentState.Loading ->  FullScreenLoader()
    }.exhaustive
}
