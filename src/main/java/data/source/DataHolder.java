package data.source;

import Ki.f_2;
import Ti.p_2;
import sk.g_2;

/**
 * Pairs running a block with getData, which exposes a g_2 value directly.
 */
public interface DataHolder {
    Object execute(p_2 block, f_2 continuation);

    g_2 getData();
}
