/*
 * A marker interface with no members, used as the item type of fetched document lists.
 */
package ru.calrerel.dbosme.import_1s.api.data.model

interface IOneSDocument
