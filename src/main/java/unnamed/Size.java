/*
 * An immutable pair of width and height, taken from the matching constructor arguments.
 */
package unnamed;

public class Size {
  public final int width;
  public final int height;

  public Size(int x, int y, int width, int x2, int y2, boolean flag, int height) {
    this.width = width;
    this.height = height;
  }
}
