/*
 * Pages through data by key. Each loadNext requests the page for the current key, derives the next
 * key from it and passes both to onLoaded. Loader start and stop are reported around each request,
 * with a flag marking requests made with the initial key. reset goes back to that key.
 */
package ru.calrerel.dbosme.framework.compose.pagination

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class BusinessModelPaginator<Key, Model>(
    private val initialKey: Key,
    private val onLoaderStateUpdated: (isInitial: Boolean, isLoading: Boolean) -> Unit,
    private val onRequest: suspend (isInitial: Boolean, key: Key) -> Model,
    private val getNextKey: suspend (model: Model) -> Key,
    private val onLoaded: suspend (model: Model, nextKey: Key) -> Unit
) : Paginator {
    @Volatile
    private var isMakingRequest = false

    @Volatile
    private var currentKey: Key = initialKey

    override suspend fun loadNext() {
        // A call that arrives while a request is in flight returns at once and leaves the loader
        // state untouched.
        if (isMakingRequest) {
            return
        }
        isMakingRequest = true
        var isInitial = currentKey == initialKey

        onLoaderStateUpdated(isInitial, true)

        var model: Model? = null
        try {
            model = onRequest(currentKey == initialKey, currentKey)
        } catch (e: Throwable) {
            // On a failed request the key stays the same, so the next loadNext retries it; the
            // error is rethrown after the loader stops.
            isMakingRequest = false
            isInitial = currentKey == initialKey
            if (model != null) {
                withContext(NonCancellable) {
                    currentKey = getNextKey(model)
                    onLoaded(model, currentKey)
                }
            }
            onLoaderStateUpdated(isInitial, false)
            throw e
        }
        isInitial = currentKey == initialKey
        try {
            if (model != null) {
                // Caller cancellation does not interrupt the key update or onLoaded once the page
                // has arrived.
                withContext(NonCancellable) {
                    currentKey = getNextKey(model)
                    onLoaded(model, currentKey)
                }
            }
        } finally {
            isMakingRequest = false
        }
        onLoaderStateUpdated(isInitial, false)
    }

    override fun reset() {
        currentKey = initialKey
    }
}
