/*
 * Holds the blocks endpoint payload and the string constants that BlockResponse compares server
 * values against.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

import com.google.gson.annotations.SerializedName

import mainscreen.api.model.BlocksStatus

import ru.calrerel.dbosme.core.model.BusinessModel

const val SHOWCASE_ID = "showcase"
const val SERVICES_ID = "services"
const val ACCOUNTS_ID: String = "account"
const val NEWS_ID = "news"
const val CREDIT_ID: String = "credit"
const val DEPOSITS_ID = "deposit"

/**
 * Values of a block's type field, mapped by BlockResponse.mapToBlockType.
 */
const val BLOCK_MAIN_BLOCK = "block"
const val BLOCK_PRODUCT = "product"
const val BLOCK_BANNER = "banner"

const val PRODUCT_CONTAINER_ID = "product-container"
const val PRODUCT_CONTAINER_STATE = 1
/**
 * url values that mapToProductCode turns into product codes once urlType resolves to PRODUCT.
 */
const val PRODUCT_CREDIT_CREATE = "open-credit"
const val PRODUCT_DEPOSIT_CREATE = "open-deposit"
const val PRODUCT_ACCOUNT_CREATE = "accounts-create"

/**
 * Blocks arrive both as a top-level list and per organisation inside orgList.
 */
data class GetBlocksResponse(
    @SerializedName("blocksList") val blocksList: List<BlockResponse>,
    @SerializedName("orgList") override val orgList: List<OrgListResponse>,
) : BusinessModel(), BlocksStatus
