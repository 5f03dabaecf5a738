/*
 * Bare exception type with no message or fields, so only its type carries meaning.
 */
package ru.calrerel.dbosme.appupdate.api.domain

class ApiStatusCheckAfterLaunch : Exception()
