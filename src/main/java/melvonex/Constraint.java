/*
 * Wraps a single expression, which can be read and replaced through the accessors.
 */
package melvonex;

import org.eclipse.emf.ecore.EObject;

public interface Constraint extends EObject
{
	Expression getExpression();
	void setExpression(Expression value);
}
