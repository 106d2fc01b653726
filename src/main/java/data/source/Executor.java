package data.source;

import Ki.f_2;
import Ti.p_2;

/**
 * Same execute signature as DataHolder, without the data accessor.
 */
public interface Executor {
    Object execute(p_2 block, f_2 continuation);
}
