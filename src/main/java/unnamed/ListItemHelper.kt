package unnamed

/** Readies a status list's rows before the list binds them. */
object ListItemHelper {
    /** A row's permit must be there: the rows bind its pn and tn. */
    fun prepare(operation: BerthOperation?) {
        requireNotNull(operation) { "no permit for a list row" }
    }
}
