/*
 * Suspending main-screen operations keyed by an organization id string, with the same four
 * signatures as MainScreenDataSource.
 */
package mainscreen.api

import mainscreen.api.model.BlocksStatus
import mainscreen.api.model.DepositBannerHolder

interface MainScreenUseCase {
    suspend fun getBlocksStatus(): BlocksStatus
    suspend fun getDepositBanner(orgId: String): DepositBannerHolder
    suspend fun patchDepositBanner(orgId: String)
    suspend fun sendBlocksStatus(blockId: String, state: Int, orgId: String)
}
