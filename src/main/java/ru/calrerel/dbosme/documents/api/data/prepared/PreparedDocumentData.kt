/*
 * Pairs a prepared document with its script type; either may be null.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

import ru.calrerel.dbosme.core.domain.ScriptType

class PreparedDocumentData(

    val preparedDocument: PreparedDocument?,

    val scriptType: ScriptType?

)
