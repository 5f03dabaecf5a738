package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.base.ImageLoadRequest

/**
 * Вью модель для управления буллитами
 *
 * @property text текст буллитов
 * @property textSize тип типографии текста буллитов
 * @property bulletStyle стиль маркера буллитов
 */
data class BulletsViewData(
    val text: CharSequence,
    val textSize: BulletTextSize,
    val bulletStyle: BulletStyle
) : ImageLoadRequest {

    /**
     * Размер типографии текста для текста буллитов
     */
    enum class BulletTextSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * Маркер для буллита
     */
    sealed class BulletStyle {
        /**
         * Parameterless variants are objects, so a single shared instance exists and equality is
         * identity.
         */
        object PlainBullet : BulletStyle()

        /**
         * Uses BulletIconSize (S, M, L), unlike ColoredBullet, whose BulletSize has only S and M.
         * The two enums are not interchangeable.
         */
        class SizedBullet(
            val bulletRadius: Int,
            val size: BulletIconSize
        ) : BulletStyle()

        /**
         * Not a data class, like SizedBullet. Two instances with equal fields differ, so
         * BulletsViewData equality treats them as different.
         */
        class ColoredBullet(
            val bulletColor: BulletColor,
            val size: BulletSize
        ) : BulletStyle()

        object EmptyBullet : BulletStyle()
    }

    /**
     * Цвет точки буллита
     */
    enum class BulletColor {
        PRIMARY,
        SECONDARY
    }

    /**
     * Размер точки буллита
     */
    @Suppress("ClassName")
    enum class BulletSize {
        S,
        M
    }

    /**
     * Размер точки буллита
     */
    @Suppress("ClassName")
    enum class BulletIconSize {
        S,
        M,
        L
    }
}
