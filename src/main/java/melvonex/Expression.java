/*
 * Because an expression is itself a term, expressions can nest as operands of other expressions.
 */
package melvonex;

public interface Expression extends Term
{
}
