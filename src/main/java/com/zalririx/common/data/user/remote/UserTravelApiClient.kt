package com.zalririx.common.data.user.remote

/** The backend's user travel API (app.di4.AppModule.provideUserTravelApiClient); no caller asks it for anything yet. */
interface UserTravelApiClient
