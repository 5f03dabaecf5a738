/*
 * Draws a full-width, large, primary animated button with 18 dp side and 8 dp vertical padding,
 * whose tap goes to CreateDialogButtonClick and whose enabled flag comes from the constructor.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.appeal.R

private class CreateDialogButtonContent(
    private val fragment: DialogsFragment,
    private val buttonEnabled: Boolean
) : @Composable (() -> Unit) {

    /**
     * buttonEnabled is fixed when the object is built, so the button only changes its enabled
     * state when a new instance is passed to the composition.
     */
    @Composable
    override fun invoke() {
        // The label is read through Fragment.getString, which needs the fragment to be attached to
        // a context when this composes.
        AnimatedButton(
            onClick = CreateDialogButtonClick(fragment),
            text = fragment.getString(R.string.appeal_create_new_dialog),
            buttonTypeState = ButtonVariant.PRIMARY,
            heightState = ButtonSize.LARGE,
            enabled = buttonEnabled,
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 8.dp)
                .fillMaxWidth()
        )
    }
}
