/*
 * Opens the app's store listing so the user can update it. run first tries a market: URI intent,
 * and if no activity handles it, falls back to the Play Store web page.
 */
package app.messages

import actions.Action2 as Action
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalririx.common.resources.R
import logging.Logger2

class UpdateAppAction(private val context: Context) : Action() {

    private val messageId: Int = R.string.UpdateApp

    private val marketIntent: Intent
        get() {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            // NEW_TASK lets startActivity work from a Context that is not an Activity, such as an
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

    private val webIntent: Intent
        get() {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

    override fun getLabelRes(): Int {
        return messageId
    }

    override fun run() {
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            Logger2.warning(e, "Play Store not found, opening web browser")
            // An ActivityNotFoundException from this second attempt is not caught here and reaches
            // the caller.
            context.startActivity(webIntent)
        }
    }
}
