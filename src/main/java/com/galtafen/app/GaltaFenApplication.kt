package com.galtafen.app

import android.app.Application
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.galtafen.app.data.AppContainer
import com.galtafen.app.notifications.GaltaFenFirebasePushManager
import com.galtafen.app.notifications.GaltaFenNotificationChannels
import com.galtafen.app.notifications.GaltaFenNotificationSyncWorker
import java.util.concurrent.TimeUnit

class GaltaFenApplication : Application() {
    val appContainer by lazy { AppContainer(this) }

    override fun onCreate() {
        super.onCreate()
        GaltaFenNotificationChannels.ensureCreated(this)
        // Polls api/notifications in the background; KEEP leaves an already scheduled poll alone.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "galtafen.notification_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<GaltaFenNotificationSyncWorker>(15, TimeUnit.MINUTES).build(),
        )
        GaltaFenFirebasePushManager.initialize(this)
    }
}
