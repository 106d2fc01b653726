package app.model;

import Ti.l_2;

import X4.ComponentBase;

import app.zenlerio.ZenleRioPhoneValidator;

import java.util.List;

import l7.StepAware;
import l7.StepSource;
import l7.StepValidator;

/**
 * Step-aware content model that exposes its items and a style and accepts dispatched actions.
 */
public interface ContentModel extends ComponentBase, StepValidator, StepSource, StepAware {
    List getItems();

    ZenleRioPhoneValidator getStyle();

    void dispatch(l_2 Action);
}
