package ru.telvolin.design.compose;

/**
 * Declared smallest first (16, 24, 44), so ordinal order matches size order.
 */
public enum IconSize {
    SMALL(androidx.compose.ui.unit.i.m(16)),
    MEDIUM(androidx.compose.ui.unit.i.m(24)),
    LARGE(androidx.compose.ui.unit.i.m(44));

    private final float size;

    IconSize(float size) {
        this.size = size;
    }

    public final float getSize_D9Ej5fM() {
        return this.size;
    }
}
