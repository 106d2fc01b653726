/*
 * Interface pairing select and deselect calls on OneTimeTravelerType values with a StateFlow
 * returned by getSelection.
 */
package app.traveler2;

import com.zalririx.common.domain.model.OneTimeTravelerType;

import flow.StateFlow;

public interface TravelerTypeHandler {

    public abstract void select(OneTimeTravelerType value);

    public abstract void deselect(OneTimeTravelerType value);

    public abstract StateFlow getSelection();

}
