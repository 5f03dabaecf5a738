/*
 * Lists the actions an operation result can offer: none, repeat or share.
 */
package ru.calrerel.dbosme.operationresult.api.model

enum class ActionOperationType { NONE, REPEAT, SHARE }
