/*
 * Serves main-screen data by handing each call to MainScreenApi and choosing between the current
 * and legacy block-status calls with a feature toggle. The organization id is passed by name, and
 * block status updates are wrapped in a SendBlockRequest before sending.
 */
package ru.calrerel.dbosme.mainscreen.data.repository

import mainscreen.api.model.BlocksStatus
import mainscreen.api.model.DepositBannerHolder
import mainscreen.api.repository.MainScreenDataSource
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.mainscreen.data.MainScreenApi
import ru.calrerel.dbosme.mainscreen.data.model.request.SendBlockRequest

/**
 * Implements MainScreenDataSource over MainScreenApi; every network call goes straight to MainScreenApi,
 * whose client system id keeps its default.
 */
class MainScreenRepository(
    private val mainAPI: MainScreenApi,
    private val featureToggleManager: IFeatureToggleManager,
) : MainScreenDataSource {

    override suspend fun getBlocksStatus(): BlocksStatus {
        // The toggle is read on every call and not cached, so turning it on or off changes which
        // API method serves the next request.
        return if (featureToggleManager.isFeatureEnabled("android_product_tabs")) {
            mainAPI.getBlocksStatus()
        } else {
            mainAPI.getBlocksStatusLegacy()
        }
    }

    override suspend fun getDepositBanner(orgId: String): DepositBannerHolder {
        // The first parameter keeps its default value
        return mainAPI.getDepositBanner(orgId = orgId)
    }

    override suspend fun patchDepositBanner(orgId: String) {
        mainAPI.patchDepositBanner(orgId = orgId)
    }

    override suspend fun sendBlocksStatus(blockId: String, state: Int, orgId: String) {
        // SendBlockRequest is built positionally, so the argument order blockId, state, orgId must
        // match its constructor's order.
        mainAPI.sendBlockStatus(request = SendBlockRequest(blockId, state, orgId))
    }
}
