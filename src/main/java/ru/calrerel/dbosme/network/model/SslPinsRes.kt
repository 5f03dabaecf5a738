/*
 * Lists the XML pin resources that CertificatePinnerBuilder parses.
 */
package ru.calrerel.dbosme.network.model

import ru.calrerel.dbosme.network.R

enum class SslPinsRes(val id: Int) {
    UMP(R.xml.network_ump_ssl_pins),
    SSO(R.xml.network_sso_ssl_pins)
}
