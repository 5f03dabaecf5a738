/*
 * Result contract that carries an ImportOneSResult under the key one_s.result.key.
 */
package ru.calrerel.dbosme.navigation.import_1s

import ru.calrerel.dbosme.import_1s.navigation.ImportOneSResult
import ru.calrerel.dbosme.navigation.ResultContract

object ImportResultContract: ResultContract<ImportOneSResult>("one_s.result.key")
