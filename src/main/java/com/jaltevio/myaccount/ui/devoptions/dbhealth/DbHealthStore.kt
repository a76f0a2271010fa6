/*
 * Declares the database health store contract: intents to refresh, close or share a list of rows,
 * a state that is either empty or holds loaded rows, and a label asking for an email with given
 * content.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import db.DatabaseStat
import mvi.StoreController

interface DbHealthStore : StoreController<DbHealthStore.DbHealthIntent, DbHealthStore.DbHealthState, DbHealthStore.DbHealthLabel> {
    sealed class DbHealthIntent {
        object Refresh : DbHealthIntent()
        object Close : DbHealthIntent()
        data class ShareClicked(val dbHealthRows: List<DatabaseStat>) : DbHealthIntent()
    }

    sealed class DbHealthState {
        object Empty : DbHealthState()
        class Loaded(
            val dbHealthRows: List<DatabaseStat>
        ) : DbHealthState()
    }

    sealed class DbHealthLabel {
        data class SendEmail(val content: String) : DbHealthLabel()
    }
}
