/*
 * Declares IOneSDocSheet, an interface with no members, so it only marks the types that implement
 * it.
 */
package ru.calrerel.dbosme.import_1s.api.data.view

interface IOneSDocSheet
