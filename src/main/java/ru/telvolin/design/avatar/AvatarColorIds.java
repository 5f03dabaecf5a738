package ru.telvolin.design.avatar;

/**
 * Default background colour of the avatar.
 */
public abstract class AvatarColorIds {
    public static int defaultBackground = R.color.design_avatar_background;
}
