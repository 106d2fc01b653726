package com.zalririx.motiondata.service

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import app.motiondata2.MotionDataUploader
import app.motiondata.notification.LocalBinder
import app.motiondata.notification.MotionDataNotificationFactory
import app.notification2.NotificationChannelFactory
import java.io.File
import java.io.Writer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records the motion sensor while it runs: a foreground service that MotionDataServiceController starts and binds.
 * Each sample is a line of the sensor's timestamp and values; when the service stops, the samples are zipped and
 * handed to the uploader, which asks the backend where the file goes and sends it there.
 */
class MotionDataCollectionService : BaseMotionDataService(), SensorEventListener {

    lateinit var motionDataUploader: MotionDataUploader
    lateinit var notificationChannelFactory: NotificationChannelFactory
    lateinit var coroutineScope: CoroutineScope

    private lateinit var samples: File
    private var writer: Writer? = null

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, MotionDataNotificationFactory.buildNotification(this, notificationChannelFactory.createChannel()))
        samples = File(cacheDir, "motion_data.csv")
        writer = samples.bufferedWriter()
        val sensorManager = (getSystemService(SENSOR_SERVICE) as SensorManager)
        sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder(this)

    override fun onSensorChanged(event: SensorEvent) {
        writer?.appendLine("${event.timestamp},${event.values.joinToString(",")}")
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    override fun onDestroy() {
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        writer?.close()
        writer = null
        val zip = File(cacheDir, "motion_data_${System.currentTimeMillis()}.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry(samples.name))
            samples.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
        samples.delete()
        coroutineScope.launch {
            motionDataUploader.downloadToFile(UPLOAD_ADDRESS_PATH, zip)
            zip.delete()
        }
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 7301

        /** Where the backend gives the address a motion data file is uploaded to. */
        const val UPLOAD_ADDRESS_PATH = "v1/users/me/motionData/uploadUrl"
    }
}
