/*
 * Declares a result contract typed to SwiftTransferData and identified by a fixed key string.
 */
package ru.calrerel.dbosme.swift.navigation

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData

object SwiftTransferDataContract : ResultContract<SwiftTransferData>(
    "swift.swifttransferdata.result.key"
)
