/*
 * Plain holder for a name, a value and an int sort order.
 */
package app.model;

public class Option {

    public String name;
    public String value;
    public int sortOrder;

}
