/*
 * Declares no members, so it adds only a type name.
 */
package app.siminfo;

public interface SimInfoMarker{
}
