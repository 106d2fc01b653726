/*
 * Builds the TextFieldColors for the SDK's Compose text fields, choosing a dark or light palette
 * from the isDark flag set at construction. Both branches take text, background and placeholder
 * colours from ThemeColors and take the cursor and trailing-icon colours from the current
 * MaterialTheme colours. Both then pass everything to one TextFieldDefaults factory call. The
 * getter must run during composition, because it opens and closes replaceable groups on the
 * Composer it receives, and those calls have to stay balanced.
 */
package com.zalririx.cc.sdk.internal;

import graphics.Color;

import material.MaterialTheme;
import material.TextFieldColors;
import material.TextFieldDefaults;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class CustomColors {
    /**
     * Final, so a given instance always takes the same branch; a different palette needs a new
     * instance.
     */
    public final boolean isDark;

    public CustomColors(boolean isDark) {
        this.isDark = isDark;
    }

    /**
     * Opens three nested replaceable groups (outer, branch, palette) and closes them in reverse
     * order once the colours are built. The parameter i carries the caller's change flags: it goes
     * to the outer trace as is and to the palette trace masked as i & 14.
     */
    public final TextFieldColors getCcTextFieldColors(Composer composer, int i) {
        TextFieldColors textFieldColorsCcTextFieldDarkColors;
        composer.startReplaceableGroup(-369158153);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-369158153, i, -1, "com.zalririx.cc.sdk.internal.ui.theme.CustomColors.<get-ccTextFieldColors> (CustomColors.kt:26)");
        }
        // Each branch uses its own group key, so Compose records the dark and light paths as
        // distinct groups.
        if (this.isDark) {
            composer.startReplaceableGroup(-1086927127);
            composer.startReplaceableGroup(-1137038389);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1137038389, i & 14, -1, "com.zalririx.cc.sdk.internal.ui.theme.CustomColors.<get-ccTextFieldDarkColors> (CustomColors.kt:69)");
            }
            // The same textColor fills the first two colour slots, and the cursor and the trailing
            // icon share one MaterialTheme colour.
            TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
            long textColor = ThemeColors.darkTextColor;
            long backgroundColor = ThemeColors.darkBackgroundColor;
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int stable = MaterialTheme.$stable;
            long cursorColor = materialTheme.getColors(composer, stable).k();
            long placeholderColor = ThemeColors.darkPlaceholderColor;
            long trailingIconColor = materialTheme.getColors(composer, stable).k();
            Color.Companion colorCompanion = Color.Companion;
            long unfocusedIndicatorColor = colorCompanion.d();
            // Indicator colours all come from the same Color.Companion getter; unset colours stay 0L
            textFieldColorsCcTextFieldDarkColors = textFieldDefaults.g(textColor, textColor, backgroundColor, cursorColor, 0L, colorCompanion.d(), unfocusedIndicatorColor, colorCompanion.d(), colorCompanion.d(), 0L, 0L, 0L, trailingIconColor, 0L, 0L, 0L, 0L, 0L, 0L, placeholderColor, 0L, composer, 115016118, 805306368, 48, 1568272);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Closes the palette group; the branch group closes after the if/else and the outer
            // group closes last, mirroring the start order.
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(-1086926262);
            composer.startReplaceableGroup(-210207207);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-210207207, i & 14, -1, "com.zalririx.cc.sdk.internal.ui.theme.CustomColors.<get-ccTextFieldLightColors> (CustomColors.kt:54)");
            }
            TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
            long textColor = ThemeColors.lightTextColor;
            long backgroundColor = ThemeColors.lightBackgroundColor;
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int stable = MaterialTheme.$stable;
            long cursorColor = materialTheme.getColors(composer, stable).j();
            long placeholderColor = ThemeColors.lightPlaceholderColor;
            long trailingIconColor = materialTheme.getColors(composer, stable).j();
            Color.Companion colorCompanion = Color.Companion;
            long unfocusedIndicatorColor = colorCompanion.d();
            // Same argument layout as the dark call, so the two palettes differ only in where
            // their colours come from.
            textFieldColorsCcTextFieldDarkColors = textFieldDefaults.g(textColor, textColor, backgroundColor, cursorColor, 0L, colorCompanion.d(), unfocusedIndicatorColor, colorCompanion.d(), colorCompanion.d(), 0L, 0L, 0L, trailingIconColor, 0L, 0L, 0L, 0L, 0L, 0L, placeholderColor, 0L, composer, 115016118, 805306368, 48, 1568272);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceableGroup();
        }
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textFieldColorsCcTextFieldDarkColors;
    }
}
