/*
 * Builds the fragment's Compose root, a Surface filled with the theme's colorNeutral800, and draws
 * the fragment's top bar content inside it on that background.
 */
package ru.calrerel.dbosme.requisites.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

internal class RequisitesFragmentOnCreateViewContent(
    private val fragment: RequisitesFragment
) {
    @Composable
    fun Content() {
        Surface(color = MaterialTheme.colors.colorNeutral800) {
            fragment.RequisitesFragmentTopBarContent()
        }
    }
}
