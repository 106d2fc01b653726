/*
 * Package-private contract for types that expose a DelegateHolder.
 */
package app.model2;

import delegate.DelegateHolder;

interface Delegating {
    DelegateHolder getDelegate();
}
