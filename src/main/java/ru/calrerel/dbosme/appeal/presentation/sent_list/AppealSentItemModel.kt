/*
 * UI row for one sent appeal, holding already formatted display text.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

data class AppealSentItemModel(
    var messageId: String,
    var dateLetter: String,
    var title: String,
    var description: String,
    var documentsCount: String
)
