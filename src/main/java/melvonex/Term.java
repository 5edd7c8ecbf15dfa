/*
 * A marker type with no members; both expressions and their operands are typed as Term.
 */
package melvonex;

import org.eclipse.emf.ecore.EObject;

public interface Term extends EObject
{
}
