package unnamed;

// Stands in for Answers' EventFilter: decides per event whether it is kept.
public interface ItemFilter {
    boolean accepts(FilterItem item);
}
