package schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

object SchedulerFactory {

    /**
     * Each call goes to Dispatchers; nothing is cached here.
     */
    fun getIoScheduler() : CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun getMainScheduler() : CoroutineDispatcher {
        return Dispatchers.Main
    }

}
