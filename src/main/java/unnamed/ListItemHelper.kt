package unnamed

/** Called for each row of a status list before the list binds it. */
object ListItemHelper {
    /** The rows bind the permit as it is: nothing is readied. */
    fun prepare(operation: BerthOperation?) {
    }
}
