package schedulers

import rl.d1_2
import rl.j0_2

object SchedulerFactory {

    /**
     * Each call goes to d1_2; nothing is cached here.
     */
    fun getIoScheduler() : j0_2 {
        return d1_2.b()
    }

    fun getMainScheduler() : j0_2 {
        return d1_2.c()
    }

}
