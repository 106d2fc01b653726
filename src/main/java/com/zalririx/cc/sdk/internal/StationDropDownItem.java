/*
 * Represents one entry in a station drop-down, holding an optional StationValue, an enabled flag
 * and a label stored as a Result. A Success label carries an Integer string-resource identifier
 * that is resolved at display time, while a Failure label carries literal text that is shown as
 * is. The constructors that take extra ints ignore them and forward to the two base forms.
 */
package com.zalririx.cc.sdk.internal;

import kotlin.NoWhenBranchMatchedException;

import resources.StringResources;

import result.Result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class StationDropDownItem implements DropDownItem {
    public final StationValue value;
    public final boolean enabled;
    public final Result label;

    public StationDropDownItem(StationValue stationValue, boolean z, Result result) {
        this.value = stationValue;
        this.enabled = z;
        this.label = result;
    }

    // The trailing int parameter is an unused marker
    public StationDropDownItem(StationValue stationValue, boolean z, Result result, int i) {
        this(stationValue, z, result);
    }

    public StationDropDownItem(int i, int i1) {
        this(i);
    }

    public StationDropDownItem(StationValue stationValue, String s, int i) {
        this(stationValue, s);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final String getDisplayText(Composer composer, int i) {
        String value;
        composer.startReplaceableGroup(1885260076);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1885260076, i, -1, "com.zalririx.cc.sdk.internal.ui.dropDown.StationDropDownItem.getDisplayText (StationDropDownList.kt:35)");
        }
        Result result = this.label;
        // Example: an item built from a resource id holds Success(id), so this reads the localized
        // string; a Result that is neither Success nor Failure throws
        // NoWhenBranchMatchedException.
        if (result instanceof Result.Success) {
            value = StringResources.stringResource(((Number) ((Result.Success) result).getValue()).intValue(), composer, 0);
        } else {
            if (!(result instanceof Result.Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            value = (String) ((Result.Failure) result).getValue();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return value;
    }

    public StationDropDownItem(StationValue stationValue, String s) {
        // The enabled state comes from the station, so stationValue must be non-null here.
        this(stationValue, stationValue.isEnabled(), new Result.Failure(s), 0);
    }

    public StationDropDownItem(int i) {
        // Items labelled by a resource id have no station: getValue returns null and the item is
        // always enabled.
        this(null, true, new Result.Success(Integer.valueOf(i)), 0);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
