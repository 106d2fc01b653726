package app.motiondata.notification

import android.os.Binder
import com.zalririx.motiondata.service.MotionDataCollectionService

/** What the motion data service hands to a client that binds to it: the running service. */
class LocalBinder(val service: MotionDataCollectionService) : Binder()
