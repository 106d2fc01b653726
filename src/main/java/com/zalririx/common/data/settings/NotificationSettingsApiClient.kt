/*
 * Retrofit endpoints that read and replace the current user's notification settings; the PUT also
 * returns a settings body.
 */
package com.zalririx.common.data.settings

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface NotificationSettingsApiClient {
    @PUT("v1/users/me/notificationSettings")
    suspend fun updateNotificationSettings(@Body newSettings: NotificationSettingsRest): NotificationSettingsRest

    @GET("v1/users/me/notificationSettings")
    suspend fun getNotificationSettings(): NotificationSettingsRest
}
