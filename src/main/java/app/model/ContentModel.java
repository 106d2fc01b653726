/*
 * Combines a component base with three step interfaces and adds access to a list of items, a style
 * of type ZenleRioPhoneValidator, and dispatch of a one-argument function.
 */
package app.model;

import kotlin.jvm.functions.Function1;

import X4.ComponentBase;

import app.zenlerio.ZenleRioPhoneValidator;

import java.util.List;

import l7.StepAware;
import l7.StepSource;
import l7.StepValidator;

public interface ContentModel extends ComponentBase, StepValidator, StepSource, StepAware {
    List getItems();

    ZenleRioPhoneValidator getStyle();

    void dispatch(Function1 Action);
}
