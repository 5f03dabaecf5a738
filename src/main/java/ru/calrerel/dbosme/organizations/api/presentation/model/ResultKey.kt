/*
 * String keys grouped in request/result pairs, one pair for MORE and one for MAIN; every value is
 * distinct.
 */
package ru.calrerel.dbosme.organizations.api.presentation.model

enum class ResultKey(val value: String) {
    MORE_REQUEST("more_request_key_organization_change"),
    MORE_RESULT("more_result_key_organization_change"),

    MAIN_REQUEST("main_request_key_organization_change"),
    MAIN_RESULT("main_result_key_organization_change"),
}
