package network

import okhttp3.Dispatcher

/** The dispatcher that schedules the calls of the app's HTTP client (app.di4.AppModule.provideDispatcher). */
object DispatcherFactory {
    fun getDispatcher(): Dispatcher = Dispatcher()
}
