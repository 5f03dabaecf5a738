/*
 * Holds one pager page: a title resource, an optional title-click callback and composable content.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable

class ViewPagerElement(
    val titleResId: Int,
    val onTitleClickedCallback: (() -> Unit)? = null,
    val content: @Composable () -> Unit,
)
