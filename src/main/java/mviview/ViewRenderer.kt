package mviview

/**
 * A view that draws each Model it is given.
 */
interface ViewRenderer<in Model> {

    fun render(model: Model)
}
