/*
 * Converts a domain bank into the presentation Bank, wrapping code and name in TextFieldValue and
 * grouping city with the street address.
 */
package ru.calrerel.dbosme.swift.presentation.model.mapper

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.swift.presentation.model.Address
import ru.calrerel.dbosme.swift.presentation.model.Bank
import ru.calrerel.dbosme.swift.api.domain.model.Bank as DomainBank

internal class BanksMapper : IBanksMapper {
    /**
     * The domain field address becomes streetAndHouse, and country is copied unchanged.
     */
    override fun DomainBank.toPresentation(): Bank = Bank(
        swiftCode = TextFieldValue(code),
        name = TextFieldValue(name),
        country = country,
        address = Address(
            city = city,
            streetAndHouse = address
        )
    )
}
