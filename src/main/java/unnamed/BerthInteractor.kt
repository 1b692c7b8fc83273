package unnamed

import com.cynebex.client.LaunchActivity

/**
 * The berth server side as BerthPresenter calls it: fetchBerthOperations logs the user in again,
 * openRole fetches the permits of the user's location (role: the location before the login).
 */
interface BerthInteractor {
    fun openRole(activity: LaunchActivity, role: Int, listener: BerthMessageListener, roleCode: String)

    fun fetchBerthOperations(activity: LaunchActivity, listener: BerthOperationListener, roleCode: String?)

    /** The result of the login. */
    interface BerthOperationListener {
        fun onSuccess(location: Int, roleCode: String)

        fun onError(msg: String, location: Int, roleCode: String)
    }

    /** The result of the fetch: the counts per status, or a message. */
    interface BerthMessageListener {
        fun onBerthCounts(notComplete: String, notSynced: String, complete: String, onRoad: String, berthOperations: ArrayList<BerthOperation>)

        fun showMessage(msg: String)
    }
}
