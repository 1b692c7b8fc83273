// Stands in for RxJava 2's AbstractFlowableWithUpstream (package-private in RxJava): an operator
// that keeps the Flowable upstream of it. It is not itself a Flowable, as its one subclass writes no
// subscribeActual.
package unnamed;

import io.reactivex.Flowable;

public abstract class UpstreamOperator<T, R> {
    protected final Flowable<T> source;

    protected UpstreamOperator(Flowable<T> source) {
        this.source = source;
    }
}
