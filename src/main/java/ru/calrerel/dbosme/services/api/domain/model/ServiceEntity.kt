/*
 * Describes a service with a mutable type, title, optional description, an icon as a drawable
 * resource or URL, and a color resource background.
 */
package ru.calrerel.dbosme.services.api.domain.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class ServiceEntity(
    var type: ServiceType,
    val title: String,
    val description: String?,
    @DrawableRes
    val iconRes: Int? = null,
    val iconUrl: String? = null,
    @ColorRes
    val iconBackground: Int,
    val isNotLegacy: Boolean = false,
)
