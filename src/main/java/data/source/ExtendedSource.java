package data.source;

import Ki.f_2;

/**
 * Adds process on top of the refresh and Source contracts inherited here.
 */
public interface ExtendedSource extends Refreshable {
    Object process(Object obj, f_2 continuation);
}
