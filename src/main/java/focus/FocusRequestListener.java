/*
 * A j_2 that receives i_2 focus requests through onFocusRequest.
 */
package focus;

import A0.j_2;

import androidx.compose.ui.focus.i_2;

public interface FocusRequestListener extends j_2 {
    void onFocusRequest(i_2 focusRequest);
}
