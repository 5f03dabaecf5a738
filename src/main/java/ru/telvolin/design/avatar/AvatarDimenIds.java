package ru.telvolin.design.avatar;

/**
 * Dimension ids of the avatar: text sizes and the diameters by AvatarSize.
 */
public abstract class AvatarDimenIds {
    public static int avatarBadgeSize = R.dimen.design_avatar_text_large;
    public static int avatarIconSize = R.dimen.design_avatar_text_small;
    public static int avatarMarginSmall = R.dimen.design_avatar_extra_small;
    public static int avatarBorderWidth = R.dimen.design_avatar_small;
    public static int avatarMarginLarge = R.dimen.design_avatar_medium;
    public static int avatarMarginMedium = R.dimen.design_avatar_large;
}
