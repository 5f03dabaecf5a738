package ru.telvolin.money.uikit.ext.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.telvolin.money.uikit.ext.getNavigationBarHeight
import ru.telvolin.money.uikit.ext.getStatusBarHeight

/**
 * Safely tries to find currently focused view from the [this@focusAndInvoke] and invokes the [function].
 * If the view is found, it is returned.
 */
internal fun Window?.focusAndInvoke(function: (View) -> Unit): View? {
    // The focused view is preferred. The decor view is used only when nothing in the window has
    // focus.
    var view = this?.currentFocus
    if (view != null) {
        function(view)
        return view
    }
    // peekDecorView does not create the decor, so this is null before the window's content is set
    // up, and nothing is invoked.
    view = this?.peekDecorView()
    return if (view != null) {
        // The decor view must be focusable for requestFocus to take it, so function gets a focused
        // view.
        view.isFocusableInTouchMode = true
        view.isFocusable = true
        view.requestFocus()
        function(view)
        // The decor view is made non-focusable again only after function has run on it.
        view.isFocusable = false
        return view
    } else {
        null
    }
}

/**
 * Returns the visible display frame height and the root view height without the system bars.
 */
fun Activity.getVisibleAndRootHeights(): Pair<Int, Int> {
    val r = Rect()
    val view = findViewById<View>(android.R.id.content)
    view.getWindowVisibleDisplayFrame(r)
    // This subtracts both system bars, e.g. root 2400 minus status 80 minus navigation 120 gives
    // 2200.
    val rootHeight = view.rootView.height - getStatusBarHeight() - getNavigationBarHeight()
    // This shrinks when the keyboard covers part of the window.
    val visibleHeight = r.bottom - r.top
    return visibleHeight to rootHeight
}

/**
 * Hide the keyboard from the first focused view from the [this@hideKeyboard].
 */
fun Activity.hideKeyboard() {
    val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    // Hiding is skipped when no manager exists or the input method is not active.
    if (inputMethodManager != null && inputMethodManager.isActive) {
        window.focusAndInvoke { focus -> inputMethodManager.hideSoftInputFromWindow(focus.windowToken, 0) }
    }
}

/**
 * Hides keyboard from activity's first focused view. Fragment variant of [Activity.hideKeyboard].
 */
fun Fragment.hideKeyboard() {
    // This does nothing when the fragment has no activity.
    activity?.hideKeyboard()
}

/**
 * Hides keyboard from the [this@hideKeyboard].
 */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Indicates if currently keyboard is visible on screen.
 */
fun Activity.isKeyboardVisible(): Boolean {
    val (visibleHeight, rootHeight) = getVisibleAndRootHeights()
    // The keyboard counts as visible when the gap exceeds 15% of the root height, e.g. root 2200
    // gives a threshold of 330, so visible 1400 (gap 800) is true.
    return rootHeight - visibleHeight > rootHeight * 0.15f
}

/**
 * Indicates if currently keyboard is visible on screen.
 */
fun Fragment.isKeyboardVisible(): Boolean = activity?.isKeyboardVisible() ?: false

/**
 * Toggles soft input method keyboard visibility.
 */
fun Context.toggleKeyboard() {
    val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    // This does nothing when the system service is unavailable.
    inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * Requests focus for the [this@showKeyboard] and displays the keyboard for it.
 */
fun View.showKeyboard() {
    // A detached view has no window to show the keyboard for, so it returns without touching
    // focus.
    if (!ViewCompat.isAttachedToWindow(this)) return
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
    inputMethodManager?.run {
        // Focus flags are only switched on, never reset, so requestFocus can succeed.
        if (!this@showKeyboard.isFocusableInTouchMode) {
            this@showKeyboard.isFocusableInTouchMode = true
        }
        if (!this@showKeyboard.isFocusable) {
            this@showKeyboard.isFocusable = true
        }
        this@showKeyboard.requestFocus()
        (this as InputMethodManager).showSoftInput(this@showKeyboard, InputMethodManager.SHOW_IMPLICIT)
    }
}


/**
 * Toggles soft input method keyboard visibility.
 */
fun Fragment.toggleKeyboard() {
    activity?.toggleKeyboard()
}
