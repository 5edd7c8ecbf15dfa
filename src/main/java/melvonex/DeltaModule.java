/*
 * A model object that carries only a name, which can be read and set.
 */
package melvonex;

import org.eclipse.emf.ecore.EObject;

public interface DeltaModule extends EObject
{
	String getName();
	void setName(String value);
}
