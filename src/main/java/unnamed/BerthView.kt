package unnamed

/** The berth control panel as BerthPresenter drives it. */
interface BerthView {
    fun showBerthOperations(notComplete: String, notSynced: String, complete: String, onRoad: String, berthOperations: ArrayList<BerthOperation>)

    fun showMessage(msg: String)

    /** A refresh starts. */
    fun resetView()
}
