/*
 * An empty class that declares no fields and no methods.
 */
package info.bks.menu.eng;

public class RowItemResult {
}
