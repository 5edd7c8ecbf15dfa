/*
 * An expression that refers to a feature; getName returns a Feature, not a string.
 */
package melvonex;

public interface Variable extends Expression
{
	Feature getName();
	void setName(Feature value);
}
