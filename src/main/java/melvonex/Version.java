/*
 * Links versions into a graph through one predecessor and a list of successors, each version
 * carrying delta modules and an integer ID.
 */
package melvonex;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Version extends EObject
{
	EList<Version> getSuccessor();
	Version getPredecessor();
	void setPredecessor(Version value);
	EList<DeltaModule> getDeltamodule();
	int getVersionID();
	void setVersionID(int value);
}
