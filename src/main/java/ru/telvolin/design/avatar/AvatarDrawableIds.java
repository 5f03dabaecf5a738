/*
 * Holds four avatar drawable ids in public static fields; none is final, so any code can reassign
 * one before it is read.
 */
package ru.telvolin.design.avatar;

/**
 * Avatar images by Gender.
 */
public abstract class AvatarDrawableIds {
    public static int avatarOnlineDrawable = R.drawable.design_avatar_male;
    public static int avatarBadgeDrawable = R.drawable.design_avatar_female;
    public static int avatarPlaceholder = R.drawable.design_avatar_business;
    public static int avatarOfflineDrawable = R.drawable.design_avatar_no_gender;
}
