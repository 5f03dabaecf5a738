package ru.calrerel.dbosme.credit.inquiry_sign.details

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.framework.R

/** Back navigation icon of the inquiry sign details screen. */
internal val backIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = null,
    )
}
