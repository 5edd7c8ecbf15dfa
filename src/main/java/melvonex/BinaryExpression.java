/*
 * An expression whose operands are kept as an ordered list of terms.
 */
package melvonex;

import org.eclipse.emf.common.util.EList;

public interface BinaryExpression extends Expression
{
	EList<Term> getTerm();
}
