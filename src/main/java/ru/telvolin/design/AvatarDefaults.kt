package ru.telvolin.design

import ru.telvolin.design.avatar.AvatarColorIds

/**
 * Defaults of the avatar.
 */
internal object AvatarDefaults {
    fun defaultBackgroundColor(): Int = AvatarColorIds.defaultBackground
}
