/*
 * Maps each avatar size to an Int from AvatarDimenIds. fromOrdinal turns a plain ordinal back into
 * a size.
 */
package ru.telvolin.design.enums

import ru.telvolin.design.avatar.AvatarDimenIds

enum class AvatarSize(val diameter: Int) {
    EXTRA_SMALL(AvatarDimenIds.avatarMarginSmall),
    SMALL(AvatarDimenIds.avatarBorderWidth),
    MEDIUM(AvatarDimenIds.avatarMarginLarge),
    LARGE(AvatarDimenIds.avatarMarginMedium);

    companion object {
        /**
         * For example, 2 gives MEDIUM, while -1 or 4 falls back to EXTRA_SMALL.
         */
        fun fromOrdinal(ordinal: Int): AvatarSize {
            return when(ordinal) {
                EXTRA_SMALL.ordinal -> EXTRA_SMALL
                SMALL.ordinal -> SMALL
                MEDIUM.ordinal -> MEDIUM
                LARGE.ordinal -> LARGE
                else -> EXTRA_SMALL
            }
        }
    }
}
