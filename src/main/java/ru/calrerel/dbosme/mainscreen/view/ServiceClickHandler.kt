/*
 * Passes the clicked service type through to the fragment's onServiceClick handler.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.services.api.domain.model.ServiceType

private class ServiceClickHandler(private val receiver: MainScreenFragment) : (ServiceType) -> Unit {

    override fun invoke(type: ServiceType) {
        receiver.onServiceClick(type)
    }
}
