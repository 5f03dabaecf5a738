/*
 * Converts network product models into domain ProductEntity objects, filtering them by path type
 * and sorting them by priority. mapToProductEntityList picks, for each pathType, how the product
 * code is resolved, then delegates to mapToProductEntity. That function cleans the text fields
 * through replaceHtmlTags and rewrites a Telegram URL scheme. replaceHtmlTags turns &nbsp; into
 * non-breaking space characters and replaces each <nobr> span with its contents joined by
 * non-breaking spaces. The Block overload applies the same cleanup to every block's text.
 */
package ru.calrerel.dbosme.products.api.data.model

import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.Point
import ru.calrerel.dbosme.products.api.domain.model.ProductApiModel
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity

private const val EMPTY_SPACE = " "
private const val HTML_TAG_EMPTY_SPACE = "&nbsp;"
/**
 * The Unicode non-breaking space, used both for &nbsp; entities and for ordinary spaces inside
 * <nobr> spans.
 */
private const val HTML_TAG_EMPTY_SPACE_REPLACEMENT = "\u00A0"
private const val HTML_TAG_NO_SPACE_POSTFIX = "</nobr>"
private const val HTML_TAG_NO_SPACE_PREFIX = "<nobr>"
/**
 * The lazy group makes two <nobr> spans on one line match separately instead of as one long span;
 * "." does not cross line breaks, so a span split across lines is left unchanged.
 */
private const val HTML_TAG_REGEX_NO_SPACE = "<nobr>(.+?)</nobr>"
private const val TELEGRAM_PREFIX = "tg:resolve"
private const val TELEGRAM_PREFIX_REPLACEMENT = "tg://resolve"

private fun ProductApiModel.mapToProductEntity(
    isMainPage: Boolean,
    isStandardAppl: Boolean = false,
    getCode: (String) -> ProductCode = ProductsMapper::getProductCodeForId
): ProductEntity {
    // For STANDARD products the code is always UnknownCode and getCode is never called.
    val productCode = if (isStandardAppl) {
        ProductCode.UnknownCode(productId.orEmpty())
    } else {
        getCode(productId.orEmpty())
    }
    return ProductEntity(
        productCode,
        (title.replaceHtmlTags() ?: title).orEmpty(),
        imageTitle.replaceHtmlTags(),
        (imageText ?: shortDesc).replaceHtmlTags(),
        (if (isMainPage) altImageId else imageId).orEmpty(),
        priority,
        blocks?.replaceHtmlTags(),
        url?.run { if (startsWith(TELEGRAM_PREFIX)) replaceFirst(TELEGRAM_PREFIX, TELEGRAM_PREFIX_REPLACEMENT) else this },
        productId.orEmpty(),
        ProductPathType.values().firstOrNull { it.value == pathType },
        links
    )
}

fun List<ProductApiModel>.mapToProductEntityList(isMainPage: Boolean): List<ProductEntity> {
    // APPLICATION products with these codes are dropped even though their code resolves.
    val unimplementedCodes = listOf(
        ProductCode.EUS,
        ProductCode.CreditPro,
        ProductCode.Factoring
    )
    // Unknown path types and filtered APPLICATION entries become null and are dropped; sortedBy is
    // stable, so equal priorities keep their input order.
    return mapNotNull {
        when (it.pathType) {
            ProductPathType.APPLICATION.value -> {
                it.mapToProductEntity(isMainPage)
                    .takeIf { entity ->
                        entity.productCode !is ProductCode.UnknownCode && entity.productCode !in unimplementedCodes
                    }
            }
            ProductPathType.STANDARD.value -> it.mapToProductEntity(isMainPage, true)
            // LINK products wrap the raw productId as a WebProduct without any lookup.
            ProductPathType.LINK.value -> it.mapToProductEntity(isMainPage, getCode = { id -> ProductCode.WebProduct(id) })
            ProductPathType.INFO.value -> it.mapToProductEntity(isMainPage)
            else -> null
        }
    }.sortedBy { it.priority }
}

fun List<Block>.replaceHtmlTags(): List<Block> {
    return map {
        when (it) {
            is Block.Description -> Block.Description(it.text.replaceHtmlTags() ?: "")
            is Block.PointsList -> Block.PointsList(
                it.points.map { point -> Point(point.text.replaceHtmlTags() ?: "") }
            )
            is Block.Space1 -> Block.Space1()
        }
    }
}

fun String?.replaceHtmlTags(): String? {

    // Joins the contents of <nobr> tags with non-breaking spaces
    fun replaceBetweenTags(s: String): String {
        val pattern: Pattern = Pattern.compile(HTML_TAG_REGEX_NO_SPACE)
        val matcher: Matcher = pattern.matcher(s)
        // appendReplacement and appendTail write into this buffer; appendTail adds the text after
        // the last match.
        val builder = StringBuffer()
        while (matcher.find()) {
            val insideHtmlTag = matcher.group(1)
            matcher.appendReplacement(
                builder,
                Matcher.quoteReplacement(
                    insideHtmlTag?.replace(EMPTY_SPACE, HTML_TAG_EMPTY_SPACE_REPLACEMENT).orEmpty() + HTML_TAG_EMPTY_SPACE_REPLACEMENT
                )
            )
        }
        matcher.appendTail(builder)
        return builder.toString()
    }

    // &nbsp; is converted before tag handling; a null input returns null.
    return this
        ?.replace(HTML_TAG_EMPTY_SPACE, HTML_TAG_EMPTY_SPACE_REPLACEMENT)
        ?.run {
            replaceBetweenTags(this)
        }
}
