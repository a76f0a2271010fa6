/*
 * Messages carrying database statistics rows, which the health store's reducer turns into state.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import db.DatabaseStat

sealed class DbHealthMessage {
    data class DbRowsResult(val dbHealthRows: List<DatabaseStat>) : DbHealthMessage()
}
