package com.galtafen.app

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.galtafen.app.data.AppContainer
import com.galtafen.app.notifications.GaltaFenFirebasePushManager
import com.galtafen.app.notifications.GaltaFenNotificationChannels
import com.galtafen.app.notifications.GaltaFenNotificationSyncWorker
import com.galtafen.app.ui.CrewRepositoryHolder
import java.util.concurrent.TimeUnit

// As a Configuration.Provider, WorkManager starts on first use, also where the manifest has no
// androidx.startup initializer (as under Robolectric, which reads this module's manifest alone).
class GaltaFenApplication : Application(), Configuration.Provider {
    val appContainer by lazy { AppContainer(this) }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        GaltaFenNotificationChannels.ensureCreated(this)
        // Screens that save outside the view model (a calendar tag's text colour) reach the repository here.
        CrewRepositoryHolder.repository = appContainer.repository
        // Polls api/notifications in the background; KEEP leaves an already scheduled poll alone.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "galtafen.notification_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<GaltaFenNotificationSyncWorker>(15, TimeUnit.MINUTES).build(),
        )
        GaltaFenFirebasePushManager.initialize(this)
    }
}
