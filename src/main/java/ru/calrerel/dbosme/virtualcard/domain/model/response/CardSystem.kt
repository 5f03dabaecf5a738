/*
 * Describes one card system entry of an issue check result, with every field as a string.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface CardSystem {
    val cardSystem: String
    val cardSystemName: String
    val conditionDesc: String
    val imageId: String
    val issueTime: String
}
