/*
 * A j_2 told of focus state changes; FocusTraversal.notifyFocusObservers feeds it findFocusState
 * results.
 */
package focus;

import A0.j_2;

public interface FocusStateConsumer extends j_2 {
    void onFocusStateChanged(FocusStateValue focusState);
}
