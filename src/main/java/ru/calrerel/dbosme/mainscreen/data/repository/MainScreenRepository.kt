package ru.calrerel.dbosme.mainscreen.data.repository

import mainscreen.api.model.BlocksStatus
import mainscreen.api.model.DepositBanner2
import mainscreen.api.repository.MainScreenDataSource
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.mainscreen.data.MainScreenApi
import ru.calrerel.dbosme.mainscreen.data.fetchBlocksStatus
import ru.calrerel.dbosme.mainscreen.data.fetchBlocksStatusTabs
import ru.calrerel.dbosme.mainscreen.data.fetchDepositBanner
import ru.calrerel.dbosme.mainscreen.data.model.request.SendBlockRequest
import ru.calrerel.dbosme.mainscreen.data.sendBlocksStatusRequest
import ru.calrerel.dbosme.mainscreen.data.sendPatchDepositBanner

/**
 * Implements MainScreenDataSource over MainScreenApi; every network call goes through extension
 * functions on the API imported from the data package.
 */
class MainScreenRepository(
    private val mainAPI: MainScreenApi,
    private val featureToggleManager: IFeatureToggleManager,
) : MainScreenDataSource {

    override suspend fun getBlocksStatus(): BlocksStatus {
        // The toggle is read on every call, so a change takes effect on the next load without
        // recreating the repository.
        return if (featureToggleManager.isFeatureEnabled("android_product_tabs")) {
            mainAPI.fetchBlocksStatusTabs()
        } else {
            mainAPI.fetchBlocksStatus()
        }
    }

    override suspend fun getDepositBanner(orgId: String): DepositBanner2 {
        // The first parameter keeps its default value
        return mainAPI.fetchDepositBanner(orgId = orgId)
    }

    override suspend fun patchDepositBanner(orgId: String) {
        mainAPI.sendPatchDepositBanner(orgId = orgId)
    }

    override suspend fun sendBlocksStatus(blockId: String, state: Int, orgId: String) {
        // Arguments are positional, and blockId and orgId are both String, so reordering the
        // request's parameters would silently swap them.
        mainAPI.sendBlocksStatusRequest(request = SendBlockRequest(blockId, state, orgId))
    }
}
