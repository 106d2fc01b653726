/*
 * Reads and broadcasts focus state across the node tree. findFocusState first checks a consumer's
 * own node and its delegates, then searches its children. It returns the first Active,
 * ActiveParent or Captured state of a FocusTargetNode it meets, or Inactive when there is none.
 * notifyFocusObservers walks upward from a FocusTargetNode across layout nodes and hands each
 * FocusStateConsumer it finds the result of findFocusState for that consumer. invalidateFocus only
 * forwards the consumer to the focus owner's invalidateFocusOn.
 */
package focus;

import A0.G_2;
import A0.Y_2;
import A0.c0_2;

import androidx.compose.ui.focus.FocusTargetNode;

public abstract class FocusTraversal {

    public static final FocusStateValue findFocusState(FocusStateConsumer consumer) {
        // A FocusTargetNode is checked whatever its bits are. Other nodes are unpacked only when
        // their K1() bits share focusTargetKind and they are A0.m_2.
        int focusTargetKind = c0_2.a(1024);
        // First look at the node itself and its delegates.
        b0.i_2.c_2 node = consumer.Y0();
        // The stack is created only when one delegating node has two or more matching delegates,
        // so the single-delegate path allocates nothing.
        R.b_2 stack = null;
        while (node != null) {
            if (node instanceof FocusTargetNode) {
                FocusState focusState = ((FocusTargetNode) node).p2();
                // An Inactive target does not end the search; the walk moves on to the next node.
                switch (focusState) {
                    case Active:
                    case ActiveParent:
                    case Captured:
                        return focusState;
                    default:
                        break;
                }
            } else if ((node.K1() & focusTargetKind) != 0 && node instanceof A0.m_2) {
                b0.i_2.c_2 delegate = ((A0.m_2) node).j2();
                // Counts the matching delegates reached from j2() through G1(). The first match is
                // held in node; from the second match on, the held node and every later match are
                // pushed. Example: matching delegates d1, d2 and d3 leave node null and the stack
                // holding d1, d2, d3, with count 3.
                int count = 0;
                for (; delegate != null; delegate = delegate.G1()) {
                    if ((delegate.K1() & focusTargetKind) != 0) {
                        if (++count == 1) {
                            node = delegate;
                        } else {
                            if (stack == null) {
                                stack = new R.b_2(new b0.i_2.c_2[16], 0);
                            }
                            if (node != null) {
                                stack.b(node);
                                node = null;
                            }
                            stack.b(delegate);
                        }
                    }
                }
                // With exactly one match, the loop restarts on that delegate without touching the
                // stack. With zero or several matches, the next node comes from A0.k_2.b(stack).
                if (count == 1) {
                    continue;
                }
            }
            node = A0.k_2.b(stack);
        }
        // Then search the children.
        if (!consumer.Y0().P1()) {
            throw new IllegalStateException("visitChildren called on an unattached node");
        }
        // Holds pending branches. Each round works on the entry at index p() - 1, the last one
        // added.
        R.b_2 branches = new R.b_2(new b0.i_2.c_2[16], 0);
        b0.i_2.c_2 child = consumer.Y0().G1();
        // Without a G1() link, the branches come from A0.k_2.a on the consumer's node; otherwise
        // that link is the single starting branch.
        if (child == null) {
            A0.k_2.a(branches, consumer.Y0());
        } else {
            branches.b(child);
        }
        while (branches.s()) {
            b0.i_2.c_2 branch = (b0.i_2.c_2) branches.y(branches.p() - 1);
            // A branch whose F1() bits miss focusTargetKind is not scanned itself; A0.k_2.a is
            // called with it, and the loop moves on to the next pending entry.
            if ((branch.F1() & focusTargetKind) == 0) {
                A0.k_2.a(branches, branch);
                continue;
            }
            // Steps along G1() to the first node whose K1() bits include focusTargetKind, then
            // scans that node and its delegates the same way as the first phase. The break after
            // that scan means the rest of this G1() chain is not visited from here.
            for (; branch != null; branch = branch.G1()) {
                if ((branch.K1() & focusTargetKind) != 0) {
                    R.b_2 delegates = null;
                    while (branch != null) {
                        if (branch instanceof FocusTargetNode) {
                            FocusState focusState = ((FocusTargetNode) branch).p2();
                            switch (focusState) {
                                case Active:
                                case ActiveParent:
                                case Captured:
                                    return focusState;
                                default:
                                    break;
                            }
                        } else if ((branch.K1() & focusTargetKind) != 0 && branch instanceof A0.m_2) {
                            b0.i_2.c_2 delegate = ((A0.m_2) branch).j2();
                            int count = 0;
                            for (; delegate != null; delegate = delegate.G1()) {
                                if ((delegate.K1() & focusTargetKind) != 0) {
                                    if (++count == 1) {
                                        branch = delegate;
                                    } else {
                                        if (delegates == null) {
                                            delegates = new R.b_2(new b0.i_2.c_2[16], 0);
                                        }
                                        if (branch != null) {
                                            delegates.b(branch);
                                            branch = null;
                                        }
                                        delegates.b(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Reached after a target holding Inactive, or after zero or several
                        // matching delegates.
                        branch = A0.k_2.b(delegates);
                    }
                    break;
                }
            }
        }
        // No FocusTargetNode reached in either the self search or the child search held Active,
        // ActiveParent or Captured.
        return FocusState.Inactive;
    }

    public static final void invalidateFocus(FocusStateConsumer consumer) {
        A0.k_2.n(consumer).getFocusOwner().invalidateFocusOn(consumer);
    }

    public static final void notifyFocusObservers(FocusTargetNode node) {
        int focusEventKind = c0_2.a(4096);
        int focusTargetKind = c0_2.a(1024);
        b0.i_2.c_2 self = node.Y0();
        // The mask selects nodes that are event nodes or focus targets, so one walk can both
        // notify consumers and spot the next target above, where it stops.
        int mask = focusEventKind | focusTargetKind;
        // The upward walk requires P1() on the node and throws IllegalStateException otherwise.
        if (!node.Y0().P1()) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        b0.i_2.c_2 current = node.Y0();
        G_2 layoutNode = A0.k_2.m(node);
        while (layoutNode != null) {
            // A layout node whose k0().k().F1() bits miss both kinds is skipped as a whole, and
            // current is then reset from the next layout node.
            if ((layoutNode.k0().k().F1() & mask) != 0) {
                // Walks upward through M1() within this layout node.
                for (; current != null; current = current.M1()) {
                    if ((current.K1() & mask) != 0) {
                        // Stop at the next focus target above this node.
                        if (current != self && (current.K1() & focusTargetKind) != 0) {
                            return;
                        }
                        // Because the starting node is excluded from the stop test, its own event
                        // delegates are notified before any ancestor's.
                        if ((current.K1() & focusEventKind) != 0) {
                            b0.i_2.c_2 candidate = current;
                            R.b_2 stack = null;
                            // The same delegate unpacking as in findFocusState, keyed on
                            // focusEventKind. Each FocusStateConsumer reached gets the
                            // findFocusState result computed from its own node and children, not
                            // the state of the starting node.
                            while (candidate != null) {
                                if (candidate instanceof FocusStateConsumer) {
                                    FocusStateConsumer consumer = (FocusStateConsumer) candidate;
                                    consumer.onFocusStateChanged(findFocusState(consumer));
                                } else if ((candidate.K1() & focusEventKind) != 0 && candidate instanceof A0.m_2) {
                                    b0.i_2.c_2 delegate = ((A0.m_2) candidate).j2();
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.G1()) {
                                        if ((delegate.K1() & focusEventKind) != 0) {
                                            if (++count == 1) {
                                                candidate = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new R.b_2(new b0.i_2.c_2[16], 0);
                                                }
                                                if (candidate != null) {
                                                    stack.b(candidate);
                                                    candidate = null;
                                                }
                                                stack.b(delegate);
                                            }
                                        }
                                    }
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                candidate = A0.k_2.b(stack);
                            }
                        }
                    }
                }
            }
            // When o0() gives a layout node with a non-null k0(), the walk continues from its o()
            // node; a null o0() ends the outer loop.
            layoutNode = layoutNode.o0();
            if (layoutNode != null) {
                Y_2 nodes = layoutNode.k0();
                if (nodes != null) {
                    current = nodes.o();
                    continue;
                }
            }
            current = null;
        }
    }
}
