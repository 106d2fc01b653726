/*
 * Turns finished journey-tracking results into a system notification that opens the app. The
 * constructor starts collecting the repository's update flow on the application scope, so results
 * keep arriving for as long as that scope lives. Each result passes through handleJourneyResult
 * and then handleJourneyStatus. It ends in showNotification with either formatted journey text or
 * a fixed no-journey message, while in-progress updates are only logged.
 */
package journey.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.notification2.NotificationChannelFactory
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.domain.model.WatchJourneyResult
import com.zalririx.common.domain.model.WatchJourneyStatus
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.common.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import navigation.Destination
import repository.JourneyTrackingRepository
import usecase.GetFormattedJourneyData

class JourneyNotifier(
    journeyTrackingRepository: JourneyTrackingRepository,
    applicationScope: CoroutineScope,
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val notificationChannelFactory: NotificationChannelFactory,
    private val getFormattedJourneyData: GetFormattedJourneyData,
) {

    init {
        // Collection runs in the injected scope, and nothing in this class cancels it.
        applicationScope.launch {
            journeyTrackingRepository.observeJourneyUpdates()
                .collect { journeyResult -> handleJourneyResult(journeyResult) }
        }
    }

    private fun showNotification(message: String, journeyId: JourneyId?) {
        val intent = Intent(context, MainActivity::class.java)

        // With SINGLE_TOP and CLEAR_TOP, a MainActivity that is already running is brought forward
        // and receives the intent instead of a new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (journeyId != null) {
            // The deep link is the JourneyDetail path plus an id query, so journey id abc gives
            // that path followed by ?id=abc. Without an id, the intent just opens MainActivity.
            intent.data = Uri.Builder()
                .path(Destination.JourneyDetail.path)
                .appendQueryParameter("id", journeyId.value)
                .build()
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
        // updates its extras. FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        val contentIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Both the journey notification and the no-journey notification use the journey-completed
        // title; only the text differs.
        val notificationBuilder = NotificationCompat.Builder(context, notificationChannelFactory.createChannel())
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(context.resources.getString(AppResourceIds.string.NotificationMessageJourneyCompletedTitle))
            .setContentText(message)
            .setContentIntent(contentIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))

        // Because the id is fixed, each new notification replaces the previous one instead of
        // adding another.
        notificationManager.notify(JOURNEY_NOTIFICATION_ID, notificationBuilder.build())
    }

    private fun handleJourneyStatus(status: WatchJourneyStatus?, data: JourneyData?) {
        when (status) {
            WatchJourneyStatus.JOURNEY_DATA_PROVIDED -> {
                // A provided status that arrives without data is dropped without any notification
                // or log.
                if (data != null) {
                    showJourneyNotification(data)
                }
            }

            WatchJourneyStatus.JOURNEY_WILL_NOT_EXIST -> showNoJourneyNotification()
            else -> Logger.debug("Journey id:${data?.id} status: $status ignored")
        }
    }

    private fun handleJourneyResult(result: WatchJourneyResult) {
        Logger.info("Journey result received: $result")
        Logger.debug("Journey result JourneyId: ${result.journey?.id}")

        when (result.type) {
            WatchJourneyResult.Type.UPDATE -> Logger.info("Journey update id: ${result.journey?.id}")
            WatchJourneyResult.Type.DONE -> {
                handleJourneyStatus(result.status, result.journey)
            }
        }
    }

    private fun showNoJourneyNotification() {
        showNotification(
            context.getString(AppResourceIds.string.JourneyNoJourney),
            null
        )
    }

    private fun showJourneyNotification(data: JourneyData) {
        val text = getFormattedJourneyData(data)
        // Null formatted text suppresses the notification entirely.
        if (text != null) {
            showNotification(text, data.id)
        }
    }

    companion object {
        private const val JOURNEY_NOTIFICATION_ID = 57385
    }
}
