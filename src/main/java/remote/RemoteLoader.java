package remote;

import Ki.f_2;
import Ti.p_2;

public interface RemoteLoader {
    Object loadWithCallbacks(
            String url,
            p_2 onSuccess,
            p_2 onError,
            f_2 continuation
    );
}
