package app.model;

/**
 * Extra details of a chosen expedition. No screen reads or fills any of them yet, so the class
 * holds nothing.
 */
public class ExpeditionDetail {
}
