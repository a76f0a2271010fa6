package com.jaltevio.myaccount.ui.termspolicy

import mvi.c_2
import mvi.g_2
import h1.e_2
import l1.a_2
import l1.b

class TermsPolicyStoreFactory(
	private val storeFactory: g_2,
	val termsPolicyExecutor: TermsPolicyExecutor,
) {
	/**
	 * Each call builds a new store, but every store gets the same executor instance.
	 */
	fun createStore(): TermsPolicyStore =
		TermsPolicyStoreImpl()

	/**
	 * ShowPolicy's title id and URL are copied unchanged into Show.
	 */
	private object Reducer : c_2<TermsPolicyStore.TermsPolicyState, TermsPolicyMessage> {
		override fun TermsPolicyStore.TermsPolicyState.a(
			msg: TermsPolicyMessage
		): TermsPolicyStore.TermsPolicyState =
			when (msg) {
				TermsPolicyMessage.Cleared -> TermsPolicyStore.TermsPolicyState.Empty
				is TermsPolicyMessage.ShowPolicy -> TermsPolicyStore.TermsPolicyState.Show(msg.toolbarTitleId, msg.url)
			}
	}

	/**
	 * Supplies TermsPolicyAction.Init through b.
	 */
	private class Bootstrapper : e_2<TermsPolicyAction>() {
		override fun invoke() {
			b(TermsPolicyAction.Init)
		}
	}

	private inner class TermsPolicyStoreImpl : TermsPolicyStore {
		/**
		 * The store starts in Initial; the Init action then yields Empty via Cleared.
		 */
		private val store = storeFactory.a(
			name = "TermsPolicyStore",
			initialState = TermsPolicyStore.TermsPolicyState.Initial,
			bootstrapper = Bootstrapper(),
			executorFactory = { termsPolicyExecutor },
			reducer = Reducer,
		)

		override fun dispose() = store.dispose()

		override fun a(observer: b<in TermsPolicyStore.TermsPolicyLabel>): a_2 {
			return store.a(observer)
		}

		override fun b(observer: b<in TermsPolicyStore.TermsPolicyState>): a_2 {
			return store.b(observer)
		}

		override fun c() = store.c()

		override fun accept(intent: TermsPolicyStore.TermsPolicyIntent) = store.accept(intent)
	}
}
