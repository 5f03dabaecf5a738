/*
 * AbsoluteLayout subclass that only adds a Context-only constructor.
 */
package com.dradadex.sdk;

import android.content.Context;
import android.widget.AbsoluteLayout;

public class LayoutView extends AbsoluteLayout {
    public LayoutView(final Context context) {
        super(context);
    }
}
