package subject

object StateValueFactory {

    fun <T> create(initialValue: T): StateValue<T> = StateValue(initialValue)
}
