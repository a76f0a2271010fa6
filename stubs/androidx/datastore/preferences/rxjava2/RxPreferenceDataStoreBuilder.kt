/*
 * Stand-in for androidx.datastore:datastore-preferences-rxjava2, which the registry does not
 * serve: builds an RxDataStore over the served preferences DataStore, in the app's files folder.
 */
package androidx.datastore.preferences.rxjava2

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.rxjava2.RxDataStore

class RxPreferenceDataStoreBuilder(private val context: Context, private val name: String) {

    fun build(): RxDataStore<Preferences> = RxDataStore(
        PreferenceDataStoreFactory.create(produceFile = { context.applicationContext.preferencesDataStoreFile(name) })
    )
}
