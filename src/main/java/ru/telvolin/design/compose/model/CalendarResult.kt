/*
 * Holds a picked date range as two nullable timestamps with matching display strings. Equality,
 * hashing and the text form are written out by hand over all four fields, in the same way the
 * generated ones would be.
 */
package ru.telvolin.design.compose.model

public data class CalendarResult(
    public val from: Long?,
    public val to: Long?,
    public val fromUserFriendly: String?,
    public val toUserFriendly: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarResult) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (fromUserFriendly != other.fromUserFriendly) return false
        if (toUserFriendly != other.toUserFriendly) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so a result with every field null hashes to 0.
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + (fromUserFriendly?.hashCode() ?: 0)
        result = 31 * result + (toUserFriendly?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CalendarResult(from=$from, to=$to, fromUserFriendly=$fromUserFriendly, toUserFriendly=$toUserFriendly)"
    }

}
