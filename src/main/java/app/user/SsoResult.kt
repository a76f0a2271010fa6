/*
 * Holds either a value or an ApiError and is built only through fromValue or fromError. A private
 * flag of 0 or -1 records which kind it is, and isSuccess reads that flag.
 */
package app.user

class SsoResult<out T> {
    var value: @UnsafeVariance T? = null
        private set
    var error: ApiError? = null
        private set
    private var resultType: Int = 0
        private set

    /**
     * True for fromValue results, including those with a null value, and false for fromError
     * results, whose flag is -1.
     */
    val isSuccess: Boolean
        get() = resultType >= 0

    private constructor(value: T?) {
        this.value = value
        this.resultType = 0
    }

    private constructor(ssoError: ApiError) {
        this.error = ssoError
        this.resultType = -1
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || this.javaClass != o.javaClass) {
            return false
        }

        val that = o as SsoResult<*>

        // Results of different kinds are never equal. Results of the same kind compare the value
        // first, and compare the error only when this value is null.
        return if (resultType != that.resultType) {
            false
        } else {
            if (value != null) value == that.value
            else that.value == null && (if (error != null) error == that.error else that.error == null)
        }

    }

    /**
     * Combines value, error and flag with the multiplier 31, using 0 for a null value or error.
     */
    override fun hashCode(): Int {
        var result = if (value != null) value?.hashCode() else 0
        result = 31 * result!! + (if (error != null) error!!.hashCode() else 0)
        result = 31 * result + resultType
        return result
    }

    override fun toString(): String {
        return "SsoResult{" +
                "value=" + value +
                ", ssoError=" + error +
                ", resultType=" + resultType +
                '}'.toString()
    }

    companion object {

        fun <T> fromError(error: ApiError): SsoResult<T> {
           return  SsoResult<T>(error)
        }

        fun <T> fromValue(value: T): SsoResult<T> {
              return SsoResult<T>(value)
        }
    }
}
