/*
 * Pairs the avatar's styleable array with its attribute indices. Code passes Avatar to
 * obtainStyledAttributes and reads each attribute at one of these indices.
 */
package ru.telvolin.design.avatar;

/**
 * Attribute ids of the avatar.
 */
public abstract class AvatarStyleable {
    /**
     * The array and every index come from the same R class, so they stay consistent with each
     * other.
     */
    public static int[] Avatar = R.styleable.DesignAvatar;
    public static int avatarShowBySecondary = R.styleable.DesignAvatar_avatarShowBySecondary;
    public static int avatarBackgroundColor = R.styleable.DesignAvatar_avatarBackgroundColor;
    public static int avatarSize = R.styleable.DesignAvatar_avatarSize;
    public static int avatarPlaceholder = R.styleable.DesignAvatar_avatarPlaceholder;
    public static int avatarGender = R.styleable.DesignAvatar_avatarGender;
    public static int avatarText = R.styleable.DesignAvatar_avatarText;
}
