/*
 * Builds terms-and-policy stores by giving the generic StoreFactory a reducer, a bootstrapper and
 * the injected executor. Every TermsPolicyStore call then goes to the resulting store.
 */
package com.jaltevio.myaccount.ui.termspolicy

import mvi.Reducer
import mvi.StoreFactory
import bootstrap.ActionBootstrapper
import reactive.Disposable
import reactive.Observer

class TermsPolicyStoreFactory(
	private val storeFactory: StoreFactory,
	val termsPolicyExecutor: TermsPolicyExecutor,
) {
	fun createStore(): TermsPolicyStore =
		TermsPolicyStoreImpl()

	/**
	 * The mapping ignores the previous state, so each message replaces it completely.
	 */
	private object Reducer : mvi.Reducer<TermsPolicyStore.TermsPolicyState, TermsPolicyMessage> {
		override fun TermsPolicyStore.TermsPolicyState.reduce(
			msg: TermsPolicyMessage
		): TermsPolicyStore.TermsPolicyState =
			when (msg) {
				TermsPolicyMessage.Cleared -> TermsPolicyStore.TermsPolicyState.Empty
				is TermsPolicyMessage.ShowPolicy -> TermsPolicyStore.TermsPolicyState.Show(msg.toolbarTitleId, msg.url)
			}
	}

	/**
	 * Dispatches Init, which moves a new store from Initial to Empty.
	 */
	private class Bootstrapper : ActionBootstrapper<TermsPolicyAction>() {
		override fun invoke() {
			dispatch(TermsPolicyAction.Init)
		}
	}

	private inner class TermsPolicyStoreImpl : TermsPolicyStore {
		/**
		 * The executor factory returns the one injected executor, so every store this factory
		 * creates shares that instance.
		 */
		private val store = storeFactory.create(
			name = "TermsPolicyStore",
			initialState = TermsPolicyStore.TermsPolicyState.Initial,
			bootstrapper = Bootstrapper(),
			executorFactory = { termsPolicyExecutor },
			reducer = Reducer,
		)

		override fun dispose() = store.dispose()

		override fun observeLabels(observer: Observer<in TermsPolicyStore.TermsPolicyLabel>): Disposable? {
			return store.observeLabels(observer)
		}

		override fun observeState(observer: Observer<in TermsPolicyStore.TermsPolicyState>): Disposable? {
			return store.observeState(observer)
		}

		override fun cancel() = store.cancel()

		override fun accept(intent: TermsPolicyStore.TermsPolicyIntent) = store.accept(intent)
	}
}
