package network

/** The app's network settings (app.userapi.RetrofitUserApiProvider reads it); none is set yet. */
object NetworkConfig
