/*
 * Pairs a documents list with a news list; the documents part may be null, while the news part is
 * non-null.
 */
package ru.calrerel.dbosme.accounts.api.data

import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListResponse
import ru.calrerel.dbosme.news.api.data.NewsListResponse

class OperationAndNewsResult(
    val operationResult: DocumentsListResponse?,
    val newsResult: NewsListResponse
)
