/*
 * Read-only document details: a name, a number and a code.
 */
package ru.calrerel.dbosme.services.api.domain.model

interface DocInfo {
    val infoName: String
    val docNum: String
    val infoCode: String
}
