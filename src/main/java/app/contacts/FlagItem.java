package app.contacts;

/**
 * Holds an id, an int array and a size; nothing shown reads them.
 */
public final class FlagItem {
  public int id;
  
  public int[] bounds;
  
  public int size;
  
  public FlagItem(int id, int[] bounds, int size) {
    this.id = id;
    this.bounds = bounds;
    this.size = size;
  }
}
