package ru.telvolin.design.compose;

import androidx.compose.runtime.Composer;

import ru.telvolin.design.DesignSystemTypography;
import ru.telvolin.design.compose.provider.PaletteProvider;
import ru.telvolin.design.provider.TypographyProvider;

/**
 * Holds no state, so the single INSTANCE serves every caller.
 */
public final class DesignThemes {
    public static final DesignThemes INSTANCE = new DesignThemes();

    /**
     * Reads from the TypographyProvider local and casts the result; the changed argument is not
     * used.
     */
    public final DesignSystemTypography currentTheme(Composer composer, int changed) {
        composer.z(-1531910232);
        DesignSystemTypography typographyValue = (DesignSystemTypography) composer.n(TypographyProvider.getLocalTypography());
        composer.R();
        return typographyValue;
    }

    /**
     * Same lookup for the palette local; a value of another type there throws ClassCastException
     * at the cast.
     */
    public final ColorPalette currentComposeTheme(Composer composer, int changed) {
        composer.z(-1641155527);
        ColorPalette colorPalette = (ColorPalette) composer.n(PaletteProvider.getLocalPalette());
        composer.R();
        return colorPalette;
    }
}
