/*
 * Converts a SessionSource into the Adyen checkout SessionModel, copying its id and status.
 */
package app.session

import com.adyen.checkout.sessions.core.SessionModel

fun SessionSource.toSessionModel(): SessionModel {
    return SessionModel(id, status)
}
