/*
 * Bundles a repeated document with its ScriptType, the two values navigateToDocumentRepeat takes.
 */
package ru.calrerel.dbosme.documents.api.data.repeat

import ru.calrerel.dbosme.core.domain.ScriptType

class RepeatedData (
    val repeatedDocument: RepeatedDocument,
    val scriptType: ScriptType
)
