/*
 * Holds an origin number; only the four factories, for 0 to 3, create instances, each call a new
 * one.
 */
package app.article2

class Origin private constructor(val origin: Int) {

    companion object {

        fun originZero(): Origin {
            return Origin(0)
        }

        fun originOne(): Origin {
            return Origin(1)
        }

        fun originTwo(): Origin {
            return Origin(2)
        }

        fun originThree(): Origin {
            return Origin(3)
        }
    }
}
