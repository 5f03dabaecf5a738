/*
 * Pairs a button label with a click handler that receives the host fragment.
 */
package ru.calrerel.dbosme.debug_menu.base

import androidx.fragment.app.Fragment

class DebugAction<T : Fragment> (val buttonTitle: String, val onClick: (T) -> Unit)
