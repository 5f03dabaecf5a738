package ru.telvolin.design.compose;

import androidx.compose.material.r;
import androidx.compose.ui.graphics.v1;

public abstract class ContentColors {
    // Every color slot gets the same color; the flag is passed inverted.
    public static final r createColors(boolean isDark, long color) {
        return new r(color, color, color, color, color, color, color, color, color, color, color, color, !isDark, null);
    }

    /**
     * marker is never read; when bit 1 of mask is clear, the given color is used unchanged.
     */
    public static r createColors$default(boolean isDark, long color, int mask, Object marker) {
        // Bit 1 of the mask marks the color argument as omitted.
        if ((mask & 2) != 0) {
            color = v1.b.g();
        }
        return createColors(isDark, color);
    }
}
