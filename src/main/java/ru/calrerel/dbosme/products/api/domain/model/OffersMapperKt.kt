/*
 * Splits a description into plain text plus link spans found by urlRegex. For each link it records
 * every covered character index and its label and target.
 */
package ru.calrerel.dbosme.products.api.domain.model

fun String?.getDescriptionModel(): DescriptionModel {
    val urlEntities = mutableListOf<Int>()
    val urlData = mutableMapOf<Int, UrlData>()

    this?.let { description ->
        OffersMapperImpl.urlRegex.findAll(description).forEach { matchResult ->
            val data = matchResult.value.substringAfter("[").substringBefore("]")
                .split('|').let { if (it.size == 2) it else null } ?: return@forEach

            // For "Go [A|b]", the match covers indices 3..7, so indices 3 to 7 are recorded and
            // urlData[3] becomes UrlData("A", "b").
            urlEntities.addAll(matchResult.range)
            urlData[matchResult.range.first] = UrlData(data[0], data[1])
        }
    }

    // A null receiver gives empty text and empty link data.
    return DescriptionModel(
        fullText = this ?: "",
        urlIndices = urlEntities,
        urlElements = urlData
    )
}
