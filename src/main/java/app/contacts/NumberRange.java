package app.contacts;

/**
 * The block of numbers Auto Search picks from: the country's flag id, the lowest and highest
 * value of the replaced last digits, and how many digits are replaced.
 */
public final class NumberRange {
  public int id;
  
  public int[] bounds;
  
  /**
   * The bounds must fit in this many digits, e.g. with size 3 the highest possible bound is 999.
   */
  public int size;
  
  public NumberRange(int id, int[] bounds, int size) {
    this.id = id;
    this.bounds = bounds;
    this.size = size;
  }
}
