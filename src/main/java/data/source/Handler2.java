package data.source;

import Ki.f_2;

/**
 * Single method taking a Request plus continuation; the result is an untyped Object.
 */
public interface Handler2 {
    Object handle(Request request, f_2 continuation);
}
