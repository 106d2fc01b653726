package data.source;

import Ki.f_2;

/**
 * Three separate calls; this contract fixes no order among start, send and receive.
 */
public interface Fetcher {
    Object receive(Object obj, f_2 continuation);

    Object send(Object obj, f_2 continuation);

    Object start(f_2 continuation);
}
