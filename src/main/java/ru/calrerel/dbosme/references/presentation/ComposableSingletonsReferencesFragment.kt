package ru.calrerel.dbosme.references.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.references.R
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * This property holds a composable that is cached until we ask the Compose runtime to recompute it.
 * This composable has no restart scope because it is static. It will recompute only if the
 * composition is invalidated (for example, if LocalContext.current changes) and it is being used or
 * if the value of the property is requested after it is invalidated.
 */
@kotlin.jvm.JvmField
internal val toolbarTitle: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.references_title), style = MaterialTheme.typography.text_L_17_Medium)
    }

/**
 * contentDescription is null, so accessibility services treat the icon as decorative and do not
 * announce it.
 */
internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(painter = painterResource(FrameworkR.drawable.ic_back), contentDescription = null)
    }
