/*
 * Contract for an additional-information entry: text, topic, button label, optional application
 * fields and a document link.
 */
package ru.calrerel.dbosme.appeal.api.data

interface AddInfo {
    val description: String
    val topicId: String
    val buttonName: String
    val hasApplication: Boolean

    val applicationName: String
    val applicationDesc: String

    val docUrl: String
    val docUrlName: String
    val docUrlType: String

    val title: String
}
