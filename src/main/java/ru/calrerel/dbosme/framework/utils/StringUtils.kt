/*
 * String helpers that detect Cyrillic letters and replace any of a set of characters by building a
 * character-class regex from the set.
 */
package ru.calrerel.dbosme.framework.utils

/**
 * The ranges А-Я and а-я leave out Ё and ё, so a string whose only Cyrillic letters are ё does not
 * match.
 */
private val cyrillicSequenceRegex = "[А-Яа-я]+".toRegex()

fun String.containsCyrillic(): Boolean {
    return if (this.isEmpty()) {
        false
    } else {
        cyrillicSequenceRegex.containsMatchIn(this)
    }
}

/**
 * Every occurrence of any listed character becomes newChar; for example "1.000,5" with ['.'] and '
 * ' gives "1 000,5".
 */
fun String.replace(oldChars: List<Char>, newChar: Char): String {
    return if (oldChars.isEmpty()) {
        this
    } else {
        val regex = oldChars.toRegex()
        this.replace(regex, newChar.toString())
    }
}

/**
 * Characters are joined as they are inside brackets, so ['.', ','] becomes the pattern "[.,]".
 */
fun List<Char>.toRegex(): Regex {
    return if (isEmpty()) {
        "".toRegex()
    } else {
        "[${joinToString("")}]".toRegex()
    }
}

fun emptyString(): String = ""
