package unnamed;

public final class PassThroughSubject<T> extends UpstreamOperator<T, T> implements ValueConsumer<T> {

  public PassThroughSubject(EventSource<T> source) {
    super(source);
  }

  /**
   * Values passed in are discarded; this type only connects to its upstream source.
   */
  @Override
  public void accept(T obj) {
    // no-op
  }

}
