/*
 * An item filter that accepts nothing: accepts returns false for every item.
 */
package unnamed;

class RejectAllFilter implements ItemFilter {
    RejectAllFilter() {
    }

    @Override
    public boolean accepts(FilterItem item) {
        return false;
    }
}
