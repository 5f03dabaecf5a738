/*
 * Closed set of errors passed to error callbacks; the repository itself reports only EmptyAppData.
 */
package com.ru.stream.mtsquestionnaire.domain.entity

public sealed class TnpsError: Throwable() {

     class Unknown : TnpsError()
     class UnknownHost : TnpsError()
     class Timeout : TnpsError()
     class NotConnected : TnpsError()
     class EmptyAppData : TnpsError()
     class ParserError : TnpsError()
}
