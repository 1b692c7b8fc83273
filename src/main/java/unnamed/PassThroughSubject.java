/*
 * An operator typed T to T over a source Flowable. As a Consumer, its accept discards each value.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public final class PassThroughSubject<T> extends UpstreamOperator<T, T> implements Consumer<T> {

  public PassThroughSubject(Flowable<T> source) {
    super(source);
  }

  @Override
  public void accept(T obj) {
    // no-op
  }

}
