package app.data.callback;

import Ki.f_2;

/**
 * Both methods return Object, so every caller has to cast the result itself.
 */
public interface DataSource {

    Object load(f_2 continuation);

    Object store(f_2 continuation);
}
