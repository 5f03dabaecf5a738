/*
 * Bundles a filter field's label string resource with a nullable end icon drawable resource, both
 * defaulting to the filtration module's resources; Default is one shared instance.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.calrerel.dbosme.filtration.api.R

data class FilterFieldConfig(
    @StringRes val labelResId: Int = R.string.filtration_title,
    @DrawableRes val endIconResId: Int? = R.drawable.ic_arrow_down
) {
    companion object {
        val Default = FilterFieldConfig()
    }
}
