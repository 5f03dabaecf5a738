/*
 * Read-only view of a product's info card, shared by ProductInfoApiResponse and any other
 * implementation.
 */
package ru.calrerel.dbosme.products.api.data.model

import ru.calrerel.dbosme.products.api.domain.model.Block

interface ProductInfo {
    val productId: String
    /**
     * pathType holds the enum decoded from its wire string.
     */
    val pathType: ProductPathType
    val title: String
    val shortDesc: String
    val infoImage: String
    val blocks: List<Block>
    val copyText: String
    val copyTitle: String
    val button: String
    val urlType: String
    val urlButton: String
}
