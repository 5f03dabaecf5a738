/*
 * Each gender carries an icon Int from AvatarDrawableIds. fromOrdinal turns ordinals 0 to 3 back
 * into these values.
 */
package ru.telvolin.design.enums

import ru.telvolin.design.avatar.AvatarDrawableIds

enum class Gender(val icon: Int) {
    MALE(AvatarDrawableIds.avatarOnlineDrawable),
    FEMALE(AvatarDrawableIds.avatarBadgeDrawable),
    BUSINESS(AvatarDrawableIds.avatarPlaceholder),
    NO_GENDER(AvatarDrawableIds.avatarOfflineDrawable);

    companion object {
        fun fromOrdinal(ordinal: Int): Gender {
            return when(ordinal) {
                MALE.ordinal -> MALE
                FEMALE.ordinal -> FEMALE
                BUSINESS.ordinal -> BUSINESS
                // NO_GENDER is also the fallback, so for example 3 and 9 both give NO_GENDER.
                NO_GENDER.ordinal -> NO_GENDER
                else -> NO_GENDER
            }
        }
    }
}
