package ru.telvolin.design.fonts;

import androidx.compose.ui.text.font.a0;
import androidx.compose.ui.text.font.j;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.m;
import androidx.compose.ui.text.font.q;

import ru.telvolin.design.compose.typography.TypographyFonts;

/**
 * Built once, when the class first loads. Each family captures the TypographyFonts id current at
 * that moment, so later reassigning those public fields has no effect here. All fields are final
 * and assigned only in the static block.
 */
public abstract class FontFamilies {

    public static final k display;

    public static final k headline;

    public static final k title;

    public static final k subtitle;

    public static final k body;

    public static final k caption;

    public static final k label;

    public static final k overline;

    public static final k button;

    public static final k link;

    public static final k input;

    public static final k hint;

    public static final k error;

    public static final k tooltip;

    public static final k badge;

    public static final k chip;

    public static final k counter;

    public static final k helper;

    public static final k menu;

    public static final k tab;

    public static final k caption2;

    public static final k mono;

    public static final k quote;

    public static final k large;

    public static final k small;

    public static final k medium;

    // Each family pairs the default-weight font with a second weight of the same font resource.
    static {
        // display uses an explicit two-slot array, while the others pass the same two entries
        // directly. Both forms keep slot 0 as the entry built with null and slot 1 as the entry
        // built with weights.b().
        j[] displayFonts = new j[2];
        displayFonts[0] = q.b(TypographyFonts.display, null, 0, 6, null);
        int displayFontRes = TypographyFonts.display;
        // One weights value serves every family, so changing it changes the second entry of all of
        // them.
        a0.a weights = a0.b;
        displayFonts[1] = q.b(displayFontRes, weights.b(), 0, 4, null);
        display = m.a(displayFonts);
        headline = m.a(q.b(TypographyFonts.headline, null, 0, 6, null),
                q.b(TypographyFonts.headline, weights.b(), 0, 4, null));
        title = m.a(q.b(TypographyFonts.title, null, 0, 6, null),
                q.b(TypographyFonts.title, weights.b(), 0, 4, null));
        subtitle = m.a(q.b(TypographyFonts.subtitle, null, 0, 6, null),
                q.b(TypographyFonts.subtitle, weights.b(), 0, 4, null));
        body = m.a(q.b(TypographyFonts.body, null, 0, 6, null),
                q.b(TypographyFonts.body, weights.b(), 0, 4, null));
        caption = m.a(q.b(TypographyFonts.caption, null, 0, 6, null),
                q.b(TypographyFonts.caption, weights.b(), 0, 4, null));
        label = m.a(q.b(TypographyFonts.label, null, 0, 6, null),
                q.b(TypographyFonts.label, weights.b(), 0, 4, null));
        overline = m.a(q.b(TypographyFonts.overline, null, 0, 6, null),
                q.b(TypographyFonts.overline, weights.b(), 0, 4, null));
        button = m.a(q.b(TypographyFonts.button, null, 0, 6, null),
                q.b(TypographyFonts.button, weights.b(), 0, 4, null));
        link = m.a(q.b(TypographyFonts.link, null, 0, 6, null),
                q.b(TypographyFonts.link, weights.b(), 0, 4, null));
        input = m.a(q.b(TypographyFonts.input, null, 0, 6, null),
                q.b(TypographyFonts.input, weights.b(), 0, 4, null));
        hint = m.a(q.b(TypographyFonts.hint, null, 0, 6, null),
                q.b(TypographyFonts.hint, weights.b(), 0, 4, null));
        error = m.a(q.b(TypographyFonts.error, null, 0, 6, null),
                q.b(TypographyFonts.error, weights.b(), 0, 4, null));
        tooltip = m.a(q.b(TypographyFonts.tooltip, null, 0, 6, null),
                q.b(TypographyFonts.tooltip, weights.b(), 0, 4, null));
        badge = m.a(q.b(TypographyFonts.badge, null, 0, 6, null),
                q.b(TypographyFonts.badge, weights.b(), 0, 4, null));
        chip = m.a(q.b(TypographyFonts.chip, null, 0, 6, null),
                q.b(TypographyFonts.chip, weights.b(), 0, 4, null));
        counter = m.a(q.b(TypographyFonts.counter, null, 0, 6, null),
                q.b(TypographyFonts.counter, weights.b(), 0, 4, null));
        helper = m.a(q.b(TypographyFonts.helper, null, 0, 6, null),
                q.b(TypographyFonts.helper, weights.b(), 0, 4, null));
        menu = m.a(q.b(TypographyFonts.menu, null, 0, 6, null),
                q.b(TypographyFonts.menu, weights.b(), 0, 4, null));
        tab = m.a(q.b(TypographyFonts.tab, null, 0, 6, null),
                q.b(TypographyFonts.tab, weights.b(), 0, 4, null));
        caption2 = m.a(q.b(TypographyFonts.caption2, null, 0, 6, null),
                q.b(TypographyFonts.caption2, weights.b(), 0, 4, null));
        mono = m.a(q.b(TypographyFonts.mono, null, 0, 6, null),
                q.b(TypographyFonts.mono, weights.b(), 0, 4, null));
        quote = m.a(q.b(TypographyFonts.quote, null, 0, 6, null),
                q.b(TypographyFonts.quote, weights.b(), 0, 4, null));
        large = m.a(q.b(TypographyFonts.large, null, 0, 6, null),
                q.b(TypographyFonts.large, weights.b(), 0, 4, null));
        small = m.a(q.b(TypographyFonts.small, null, 0, 6, null),
                q.b(TypographyFonts.small, weights.b(), 0, 4, null));
        medium = m.a(q.b(TypographyFonts.medium, null, 0, 6, null),
                q.b(TypographyFonts.medium, weights.b(), 0, 4, null));
    }

    /**
     * Only some families have getters; the rest are read through the public fields, and both
     * routes return the same instance.
     */
    public static final k getHeadline() {
        return headline;
    }

    public static final k getTitle() {
        return title;
    }

    public static final k getLabel() {
        return label;
    }

    public static final k getOverline() {
        return overline;
    }

    public static final k getButton() {
        return button;
    }

    public static final k getSubtitle() {
        return subtitle;
    }

    public static final k getDisplay() {
        return display;
    }

    public static final k getBody() {
        return body;
    }

    public static final k getCounter() {
        return counter;
    }

    public static final k getQuote() {
        return quote;
    }

    public static final k getSmall() {
        return small;
    }
}
