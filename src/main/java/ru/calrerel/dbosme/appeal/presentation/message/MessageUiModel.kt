/*
 * Holds the screen-ready message data and decides which links count as in-app deeplinks.
 */
package ru.calrerel.dbosme.appeal.presentation.message

data class MessageUiModel(
    val id: String,
    val subject: String,
    val message: String,
    val fileList: List<AttachmentUiModel>,
    val isUnread: Boolean,
    val deeplink: String?,
)

private const val APP_LINK_PREFIX = "https://links.example/redirect/"

/**
 * Only links that start with the redirect prefix count, compared exactly and case-sensitively.
 */
internal fun isDeeplink(link: String) = link.startsWith(prefix = APP_LINK_PREFIX)
