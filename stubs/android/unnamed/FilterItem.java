package unnamed;

// Stands in for Answers' SessionEvent, the event an ItemFilter is given. Nothing reads it, so it has
// no members.
public class FilterItem {
}
