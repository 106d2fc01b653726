/*
 * Draws the star image that marks a mandatory form field, using the star drawable and the
 * mandatory-validation string as its content description. The drawing runs inside a Compose
 * restart group, so recomposition can either rerun it or skip it.
 */
package com.zalririx.cc.sdk.internal;

import com.zalririx.cc.sdk.SdkResources;

import foundation.ImageKt;

import resources.PainterResources;
import resources.StringResources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import ui.Modifier;

import unit.Dp;

public abstract class MandatoryImage {
    public static final void render(Composer composer, int i) {
        Composer composerStartRestartGroup = composer.startRestartGroup(2048352527);
        // The body runs when the caller passes non-zero change flags or the composer cannot skip;
        // with i equal to 0 during a skippable pass, the earlier output is kept.
        if (i != 0 || !composerStartRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2048352527, i, -1, "com.zalririx.cc.sdk.internal.ui.utils.MandatoryImage (MandatoryImage.kt:12)");
            }
            ImageKt.Image(PainterResources.painterResource(SdkResources.drawable.zalririx_ccsdk_ic_star, composerStartRestartGroup, 0), StringResources.stringResource(SdkResources.string.zalririx_ccsdk_validation_mandatory, composerStartRestartGroup, 0), androidx.compose.foundation.layout.t_2.p(Modifier.Companion, Dp.m(8)), null, null, 0.0F, null, composerStartRestartGroup, 392, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        // endRestartGroup can return null; only when a scope comes back is a MandatoryImageUpdate
        // holding the same flags registered for later recomposition.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new MandatoryImageUpdate(i));
        }
    }
}
