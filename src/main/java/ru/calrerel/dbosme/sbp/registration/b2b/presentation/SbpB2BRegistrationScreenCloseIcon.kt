/*
 * Reusable composable lambda drawing the shared close drawable as an icon with no content
 * description.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.framework.R

internal val sbpB2BRegistrationScreenCloseIcon = @Composable {
    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
}
