package mvi

interface StoreFactory {
    /**
     * Creates a store and returns its [StoreController] for usage on the client side
     *
     * @param name name of the store (optional)
     * @param autoInit whether the store is initialized on creation (optional)
     * @param initialState initial state of the store
     * @param bootstrapper [Bootstrapper] for the store (optional)
     * @param executorFactory creation lambda for [Executor]
     * @param reducer [Reducer] for the store (optional)
     *
     * @return [StoreController] of the created store
     */
    fun <Intent: Any, Action: Any, Message: Any, State: Any, Label: Any> create(
            name: String? = null,
            autoInit: Boolean = true,
            initialState: State,
            bootstrapper: Bootstrapper<out Action>? = null,
            executorFactory: () -> Executor<in Intent, in Action, in State, out Message, out Label>,
            reducer: Reducer<State, in Message> = identityReducer()
    ): StoreController<Intent, State, Label>

    /**
     * The default reducer returns its receiver unchanged, so a store created without a reducer
     * keeps initialState whatever messages arrive.
     */
    companion object {
        // Shared reducer that keeps the state unchanged
        private val identity = Reducer<Any, Any> { this }

        // The cast holds for any S and M because the identity reducer never inspects either type,
        // so one shared instance serves every store.
        @Suppress("UNCHECKED_CAST")
        fun <S : Any, M : Any> identityReducer(): Reducer<S, M> = identity as Reducer<S, M>
    }
}
