/*
 * Describes a snackbar's texts, optional action button and its click callback, icon content,
 * divider and sizes, and implements ImageLoadRequest.
 */
package ru.telvolin.money.uikit.viewdata.notifications

import ru.telvolin.money.uikit.base.ImageLoadRequest

data class SnackbarViewData(
    val length: Int = -1,
    val header: CharSequence? = null,
    val message: CharSequence?,
    val buttonText: CharSequence? = null,
    val onButtonClick: (() -> Unit)? = null,
    val content: Notification? = null,
    val withDivider: Boolean = false,
    val size: SnackbarSize = SnackbarSize.L,
    val buttonSize: SnackbarSize = SnackbarSize.M
) : ImageLoadRequest {
    /**
     * Size variants; by default the snackbar uses L and its button uses M.
     */
    enum class SnackbarSize {
        M,
        L
    }
}
