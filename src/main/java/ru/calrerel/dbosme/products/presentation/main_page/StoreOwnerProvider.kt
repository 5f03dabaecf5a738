/*
 * Holds a single `a` instance and returns that same instance on every call.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import org.koin.androidx.viewmodel.a

class StoreOwnerProvider(
    private val storeOwner: a,
) : () -> a {
    override fun invoke(): a = storeOwner
}
