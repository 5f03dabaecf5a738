package ru.calrerel.dbosme.navigation.select

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType

/**
 * Used for every non-account selection; it carries the selection type with the string so the
 * receiver knows which field was picked.
 */
object SelectValueResultContract : ResultContract<Pair<SelectionType, String>>("select.result.value.key")
