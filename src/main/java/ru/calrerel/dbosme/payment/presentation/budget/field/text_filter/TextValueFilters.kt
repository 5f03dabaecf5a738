/*
 * Character ranges shared by this package's filters to test letters by alphabet.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field.text_filter

internal val cyrillicUppercase = 'А'..'Я'
internal val cyrillicLowercase = 'а'..'я'
internal val latinUppercase = 'A'..'Z'
internal val latinLowercase = 'a'..'z'
