package app.checkin3

import repository.SdkTrackingRepository

/** Checks the running journey out through the SDK (the slider's check-out, with no offline tracking). */
class CheckOutUseCase(private val sdkTrackingRepository: SdkTrackingRepository) {
    operator fun invoke() {
        sdkTrackingRepository.checkOut(false)
    }
}
