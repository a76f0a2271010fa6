package subject

object SubjectFactory {

    fun <T> create(): PublishSubject<T> = PublishSubject()
}
