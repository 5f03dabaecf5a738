/*
 * Declares an empty abstract base class with no fields or methods.
 */
package ru.calrerel.dbosme.notifications.domain;

public abstract class NotificationBase {

}
