// Stands in for Answers' EventFilter: decides per event whether it is kept.
package unnamed;

public interface ItemFilter {
    boolean accepts(FilterItem item);
}
