package about.partners;

import Ki.f_2;

/**
 * One fetch with only a continuation; no argument selects what is fetched.
 */
public interface PartnerSource {
    Object fetch(f_2 continuation);
}
