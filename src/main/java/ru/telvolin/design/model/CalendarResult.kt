package ru.telvolin.design.model

/**
 * Кастомный результат, возвращаемый календарем.
 * @property from начальное время результата.
 * @property to конечное время результата.
 * @property fromUserFriendly время [from] в формате отображаемом пользователю.
 * @property toUserFriendly время [to] в формате отображаемом пользователю.
 */
public data class CalendarResult(
    public val from: Long?,
    public val to: Long?,
    public val fromUserFriendly: String?,
    public val toUserFriendly: String?,
)
