package app.sentry

import com.zalririx.common.sdk.domain.model.application.AppDomain
import io.sentry.Sentry

/**
 * Tags the crash reports with the app domain the user's experiment runs in.
 */
class SetSentryAppDomain {
    operator fun invoke(appDomain: AppDomain) = Sentry.setTag("app_domain", appDomain.value)
}
