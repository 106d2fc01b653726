/*
 * Interface with one method, getConfig, that returns a CommunityConfig.
 */
package app.community;

import com.zalririx.common.domain.model.CommunityConfig;

public interface CommunityConfigProvider {

    public abstract CommunityConfig getConfig();

}
