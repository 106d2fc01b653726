package app.motiondata.notification

import com.zalririx.motiondata.service.MotionDataCollectionService

/** Fills the motion data service's fields; the app's graph implements it. */
interface MotionDataServiceComponent {
    fun injectMotionDataCollectionService(service: MotionDataCollectionService)
}
