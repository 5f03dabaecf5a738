/*
 * Describes one main-screen block as the server sends it and converts its raw strings into enums
 * and product codes. Any unrecognised value falls back to an UNKNOWN or UnknownCode result instead
 * of failing.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

import com.google.gson.annotations.SerializedName

import mainscreen.api.model.BlockInfo

import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.products.api.domain.model.ProductCode

data class BlockResponse(
    @SerializedName("id") val id: String,
    @SerializedName("state") val state: Int,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val blockType: String? = null,
    @SerializedName("buttonName") override val buttonName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("urlType") val urlType: String? = null
) : BlockInfo {
    fun mapToBlockType(): BlockType =
        when (blockType) {
            BLOCK_MAIN_BLOCK -> BlockType.BLOCK_MAIN_BLOCK
            BLOCK_PRODUCT -> BlockType.BLOCK_PRODUCT
            BLOCK_BANNER -> BlockType.BLOCK_BANNER
            else -> BlockType.UNKNOWN
        }

    /**
     * Only a urlType that resolves to PRODUCT lets url pick a product: with it, url open-credit
     * gives CreditPro. Any other urlType yields UnknownCode carrying the url, or an empty string
     * when url is null.
     */
    fun mapToProductCode(): ProductCode =
        when {
            (urlType == null || UrlType.getUrlType(urlType) != UrlType.PRODUCT) -> {
                ProductCode.UnknownCode(url.orEmpty())
            }
            else -> {
                when (url) {
                    PRODUCT_DEPOSIT_CREATE -> ProductCode.Deposit
                    PRODUCT_ACCOUNT_CREATE -> ProductCode.AccountsCreate
                    PRODUCT_CREDIT_CREATE -> ProductCode.CreditPro
                    else -> ProductCode.UnknownCode(url.orEmpty())
                }
            }
        }

    /**
     * Matches id, not blockType, against ProductType values, so id credit gives CREDIT_ID and id
     * showcase gives UNKNOWN.
     */
    fun mapToType(): ProductType =
        when (id) {
            ProductType.DEPOSITS_ID.value -> ProductType.DEPOSITS_ID
            ProductType.ACCOUNTS_ID.value -> ProductType.ACCOUNTS_ID
            ProductType.CREDIT_ID.value -> ProductType.CREDIT_ID
            else -> ProductType.UNKNOWN
        }
}
