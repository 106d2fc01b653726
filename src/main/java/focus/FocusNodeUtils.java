/*
 * Finds focus services for a FocusTargetNode. findFocusManager walks from the node's Y0().H1()
 * coordinator through its layout node and owner to the focus owner's transaction manager, and
 * returns null as soon as any link in that chain is null; getFocusManager only exposes it.
 * requestFocusClear and getFocusManagerOf reach the focus owner through A0.k_2.n instead, with no
 * null checks on that chain.
 */
package focus;

import A0.G_2;
import A0.a0_2;
import A0.k0_2;

import androidx.compose.ui.focus.FocusTargetNode;

public abstract class FocusNodeUtils {

    public static final FocusTransactionManager getFocusManager(FocusTargetNode focusTargetNode) {
        return findFocusManager(focusTargetNode);
    }

    private static final FocusTransactionManager findFocusManager(FocusTargetNode focusTargetNode) {
        a0_2 coordinator = focusTargetNode.Y0().H1();
        if (coordinator != null) {
            G_2 layoutNode = coordinator.A1();
            if (layoutNode != null) {
                k0_2 owner = layoutNode.n0();
                if (owner != null) {
                    FocusOwner focusOwner = owner.getFocusOwner();
                    if (focusOwner != null) {
                        return focusOwner.getFocusTransactionManager();
                    }
                }
            }
        }
        return null;
    }

    public static final void requestFocusClear(FocusTargetNode node) {
        A0.k_2.n(node).getFocusOwner().clearFocus(node);
    }

    public static final FocusTransactionManager getFocusManagerOf(FocusTargetNode node) {
        return A0.k_2.n(node).getFocusOwner().getFocusTransactionManager();
    }
}
