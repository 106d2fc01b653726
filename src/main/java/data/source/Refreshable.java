package data.source;

import Ki.f_2;

/**
 * Every Refreshable is also a Source; ExtendedSource builds on this.
 */
public interface Refreshable extends Source {
    Object refresh(f_2 continuation);
}
