// Stands in for Answers' SessionEvent, the event an ItemFilter is given. Nothing reads it, so it has
// no members.
package unnamed;

public class FilterItem {
}
