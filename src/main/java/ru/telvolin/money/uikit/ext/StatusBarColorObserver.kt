/*
 * The fragment and colorRes fields must be set before the first ON_RESUME reaches the observer,
 * because fragment is lateinit. Both callbacks do nothing while
 * FeatureToggles.isPrimaryFeatureEnabled() is false.
 */
package ru.telvolin.money.uikit.ext

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.telvolin.money.uikit.internal.FeatureToggles

// Пока фрагмент в состоянии resumed, красит статус бар в colorRes, на паузе возвращает прежний цвет
class StatusBarColorObserver : LifecycleObserver {

    private var savedStatusBarColor: Int? = null
    lateinit var fragment: Fragment
    var colorRes: Int = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Nothing is restored until a resume has saved a color.
        if (FeatureToggles.isPrimaryFeatureEnabled() && savedStatusBarColor != null) {
            fragment.activity?.window?.statusBarColor = savedStatusBarColor!!
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (FeatureToggles.isPrimaryFeatureEnabled()) {
            fragment.activity?.window?.let {
                it.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                )
                // The color is read again on every resume, after adding the flag that lets the
                // window paint its own bar background.
                savedStatusBarColor = it.statusBarColor
                fragment.context?.let { nonNullContext ->
                    it.statusBarColor = nonNullContext.getColorCompat(colorRes)
                }
            }
        }
    }
}
