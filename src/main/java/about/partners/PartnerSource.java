/*
 * Declares one suspending fetch operation that resumes through its Continuation.
 */
package about.partners;

import kotlin.coroutines.Continuation;

public interface PartnerSource {
    Object fetch(Continuation continuation);
}
