/*
 * Another fixed TaxBoxBlock: its title and desc are constant Russian strings, the same for all
 * instances.
 */
package ru.calrerel.dbosme.taxbox.presentation

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxBlock

class TimeSavingBlock : TaxBoxBlock {
    override val title: String = "Экономия времени"
    override val desc: String = "Сервис позволит своевременно оплачивать налоги во избежание долгов и штрафов"
}
