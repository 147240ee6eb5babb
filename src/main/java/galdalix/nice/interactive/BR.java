/*
 * Holds the data-binding id constants; only the reserved zero id, _all, is declared.
 */
package galdalix.nice.interactive;

public class BR {
  public static final int _all = 0;
}
