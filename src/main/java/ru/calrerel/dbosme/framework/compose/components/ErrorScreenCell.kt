package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.R

/**
 * Composable cell for displaying errors on screen.
 *
 * ```placeholder
 * Example implementation:
 *
 *   if (state.value.error != null) {
 *       ErrorScreenCell(
 *           type = state.value.error!!.toErrorScreenType(),
 *           onRetryClick = { search() },
 *       )
 *       return@Column
 *   }
 *
 * ```
 *
 * @param type - type of error for display
 * @param onRetryClick - lambda function. If not null, "Retry" button will be displayed on screen.
 * If null, button will not be displayed. Default value: null.
 * @param onCloseClick - lambda function. If not null, "Close" button will be displayed on screen.
 * If null, button will not be displayed. Default value: null.
 * @param generalErrDefaultTitleId - default title for GeneralError type. Default value:
 * R.string.error_screen_unknown_title.
 * @param generalErrDefaultDescriptionId - default description for GeneralError type. Default value:
 * R.string.error_screen_unknown_description.
 * @param retryBtnTextId - id of text for retry button. Default value: R.string.framework_retry_load.
 * @param useExceptionMessages - if true, exception title and description will be used (if they are not null)
 * else values from [generalErrDefaultTitleId] and [generalErrDefaultDescriptionId] will be used.
 * If false, exception messages will not be used.
 * Default value: true.
 * @param config - configuration class to customise some visual properties.
 * */
@Composable
fun ErrorScreenCell(
    type: ErrorScreenType,
    onRetryClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    @StringRes generalErrDefaultTitleId: Int = R.string.error_screen_unknown_title,
    @StringRes generalErrDefaultDescriptionId: Int = R.string.error_screen_unknown_description,
    @StringRes retryBtnTextId: Int = R.string.framework_retry_load,
    useExceptionMessages: Boolean = true,
    config: ResultScreenConfig = ResultScreenConfig.Default
) {
    // ErrorScreenType is sealed, so a new subtype must get a branch here or this when stops
    // compiling.
    when (type) {
        // The network case uses fixed title and description resources. generalErrDefault* and
        // useExceptionMessages have no effect here, but retryBtnTextId still does.
        ErrorScreenType.NetworkError ->
            ResultScreenCell(
                type = ResultType.Error.Unavailable,
                title = stringResource(R.string.framework_error_screen_title),
                description = stringResource(R.string.result_network_error_default_description),
                closeButton = onCloseClick?.let { ResultScreenButtonData.close(it) },
                actionButton = onRetryClick?.let {
                    ResultScreenButtonData(
                        text = stringResource(retryBtnTextId),
                        onClick = it
                    )
                },
                config = config
            )

        is ErrorScreenType.GeneralError -> {
            // With useExceptionMessages false, texts carried by the type are ignored. With true,
            // title and description each fall back to their default independently when null.
            ResultScreenCell(
                type = ResultType.Error.SomethingWentWrong,
                title = if (useExceptionMessages) type.title ?: stringResource(generalErrDefaultTitleId)
                    else stringResource(generalErrDefaultTitleId),
                description = if (useExceptionMessages) type.description ?: stringResource(
                    generalErrDefaultDescriptionId
                ) else stringResource(generalErrDefaultDescriptionId),
                closeButton = onCloseClick?.let { ResultScreenButtonData.close(it) },
                actionButton = onRetryClick?.let {
                    ResultScreenButtonData(
                        text = stringResource(retryBtnTextId),
                        onClick = it
                    )
                },
                config = config
            )
        }
    }
}

/**
 * Business errors with a code below this limit show the default title instead of their own
 * message. The comparison is strict, so code 999 shows the default and code 1000 shows the
 * message.
 */
private const val BUSINESS_IGNORE_MESSAGE_MAX_ERROR_CODE = 1000

/**
 * Casts [BaseStateViewModel.Error] to [ErrorScreenType]
 * */
fun BaseStateViewModel.Error.toErrorScreenType() =
    when (this) {
        is BaseStateViewModel.Error.BusinessError -> {
            // Only the title carries the message. The description is always null here, so the
            // screen falls back to the default description.
            ErrorScreenType.GeneralError(
                title = if (code < BUSINESS_IGNORE_MESSAGE_MAX_ERROR_CODE) null else message
            )
        }
        // Any other Error subtype maps to a GeneralError with no texts, so both defaults are
        // shown.
        BaseStateViewModel.Error.NetworkError -> ErrorScreenType.NetworkError
        else -> ErrorScreenType.GeneralError(null, null)
    }
