/*
 * Implements the main-screen use case by forwarding each call unchanged to the injected
 * MainScreenDataSource. It adds no caching, mapping or error handling, so results and exceptions
 * come straight from the data source.
 */
package ru.calrerel.dbosme.mainscreen.domain

import mainscreen.api.MainScreenUseCase
import mainscreen.api.model.BlocksStatus
import mainscreen.api.model.DepositBannerHolder
import mainscreen.api.repository.MainScreenDataSource

class MainScreenInteractor(
    private val repository: MainScreenDataSource,
) : MainScreenUseCase {

    /**
     * Whether the current or legacy block status is used is decided by the data source, not here.
     */
    override suspend fun getBlocksStatus(): BlocksStatus {
        return repository.getBlocksStatus()
    }

    override suspend fun getDepositBanner(orgId: String): DepositBannerHolder {
        return repository.getDepositBanner(orgId)
    }

    override suspend fun patchDepositBanner(orgId: String) {
        repository.patchDepositBanner(orgId)
    }

    override suspend fun sendBlocksStatus(blockId: String, state: Int, orgId: String) {
        repository.sendBlocksStatus(blockId, state, orgId)
    }
}
