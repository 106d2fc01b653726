package data.source;

import Ki.f_2;
import Ti.l_2;
import Ti.p_2;
import sk.g_2;

/**
 * update takes an l_2 block while submit takes a p_2 block; they are not interchangeable.
 */
public interface RepositoryState {
    Object close(f_2 continuation);

    Object prepare(f_2 continuation);

    g_2 stateFlow();

    Object submit(p_2 block, f_2 continuation);

    Object update(l_2 block, f_2 continuation);
}
