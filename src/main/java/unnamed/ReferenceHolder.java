/*
 * Holds one optional Glide Resource reference: setReference replaces it, clear drops it to null,
 * and hasReference reports whether one is held.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public class ReferenceHolder<T extends Resource> {
    private T reference;

    public void setReference(T t) {
        this.reference = t;
    }

    public T getReference() {
        return this.reference;
    }

    protected boolean hasReference() {
        return (this.reference != null);
    }

    public void clear() {
        this.reference = null;
    }
}
