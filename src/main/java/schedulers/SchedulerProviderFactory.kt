/*
 * Creates a new DefaultSchedulerProvider on each call, so no instance is shared.
 */
package schedulers

import app.rx.SchedulerProvider

object SchedulerProviderFactory {

    fun createSchedulerProvider() : SchedulerProvider {
        return SchedulerProvider.DefaultSchedulerProvider()
    }

}
