/*
 * Suspending source of block statuses and deposit banners. orgId is a string here, while OrgInfo
 * carries it as a Long.
 */
package mainscreen.api.repository

import mainscreen.api.model.BlocksStatus
import mainscreen.api.model.DepositBannerHolder

interface MainScreenDataSource {
    suspend fun getBlocksStatus(): BlocksStatus
    suspend fun getDepositBanner(orgId: String): DepositBannerHolder
    suspend fun patchDepositBanner(orgId: String)
    suspend fun sendBlocksStatus(blockId: String, state: Int, orgId: String)
}
