/*
 * Pairs a navigation action or destination id with its launch arguments.
 */
package ru.calrerel.dbosme.navigation.payment

import android.os.Bundle

class NavigationParams(val resId: Int, val args: Bundle)
