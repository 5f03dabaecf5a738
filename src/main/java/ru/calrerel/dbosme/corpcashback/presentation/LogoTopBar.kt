package ru.calrerel.dbosme.corpcashback.presentation

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.corpcashback.R

/**
 * The bank's logo as the title of the cashback screen's top bar.
 */
@Composable
internal fun LogoTopBar() {
    Image(painter = painterResource(R.drawable.ic_logo_mts_bank), contentDescription = null)
}
