package ru.calrerel.dbosme.framework.utils

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.calrerel.dbosme.framework.R

/**
 * Отображение контента на весь экран
 */
class EdgeToEdgeMode private constructor(
    private val activity: Activity,
    private val useStatusBarLightIcons: Boolean,
    @ColorRes private val statusBarColorOnStop: Int,
    private val useStatusBarLightIconsOnStop: Boolean
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * While the screen is visible, the status bar is transparent and content is laid out behind
     * the system bars.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        activity.setupSystemBars(
            statusBarColor = android.R.color.transparent,
            isLightStatusBar = useStatusBarLightIcons,
            navBarColor = activity.getProperNavBarColor(true)
        )
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Restores an opaque fallback status bar and normal insets, so dialogs and screens outside the
     * app are not drawn under the bars.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        activity.setupSystemBars(
            statusBarColor = statusBarColorOnStop,
            isLightStatusBar = useStatusBarLightIconsOnStop
        )
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object {

        /**
         * @param useStatusBarLightIcons задает цвет иконок статус бара:
         *   - true - светлый;
         *   - false - темный (фон статус бара не изменится)
         * @param statusBarColorOnStop - задает fallback цвет фона статус бара для случаев,
         *   когда контент не переходит на весь экран, например, открытие диалога или навигация
         *   за пределы приложения.
         * @param useStatusBarLightIconsOnStop - задает fallback цвет иконок статус бара, если
         *   используеться fallback цвет фона из @statusBarColorOnStop
         */
        fun Fragment.useEdgeToEdgeMode(
            useStatusBarLightIcons: Boolean = false,
            @ColorRes statusBarColorOnStop: Int = R.color.colorPrimary,
            useStatusBarLightIconsOnStop: Boolean = true
        ) {
            // Tied to the view lifecycle, so this must be called once the view exists and the
            // fragment is attached, or viewLifecycleOwner and requireActivity throw.
            viewLifecycleOwner.lifecycle.addObserver(
                EdgeToEdgeMode(
                    activity = requireActivity(),
                    useStatusBarLightIcons = useStatusBarLightIcons,
                    statusBarColorOnStop = statusBarColorOnStop,
                    useStatusBarLightIconsOnStop = useStatusBarLightIconsOnStop
                )
            )
        }
    }
}
