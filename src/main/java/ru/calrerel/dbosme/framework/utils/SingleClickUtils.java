/*
 * Blocks touch events for a delay through the view's Context, when that Context implements
 * TouchEventDisabler, then calls the single-click listener.
 */
package ru.calrerel.dbosme.framework.utils;

import android.content.Context;
import android.view.View;

import ru.calrerel.dbosme.framework.base.TouchEventDisabler;

/**
 * Класс-помощник, вызывающий {@link OnSingleClickListener} и запускающий задержку на повторное нажатие
 * с помощью {@link TouchEventDisabler}.
 */
public abstract class SingleClickUtils {
    public static void dispatchSingleClick(OnSingleClickListener listener, View view) {
        // A null view gives a null context, which fails instanceof, so the listener still runs but
        // with no delay.
        Context context = view != null ? view.getContext() : null;
        TouchEventDisabler touchEventDisabler = context instanceof TouchEventDisabler ? (TouchEventDisabler) context : null;

        if (touchEventDisabler != null) {
            touchEventDisabler.disableTouchEventsForDelay();
        }

        listener.onSingleClick(view);
    }
}
