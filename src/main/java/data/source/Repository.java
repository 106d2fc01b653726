package data.source;

import Ki.f_2;
import Ti.p_2;
import Ti.q_2;

/**
 * save takes a q_2 block, unlike load's p_2; getState returns RepositoryState.
 */
public interface Repository extends Source {
    Object load(p_2 block, f_2 continuation);

    RepositoryState getState();

    Object save(q_2 block, f_2 continuation);
}
