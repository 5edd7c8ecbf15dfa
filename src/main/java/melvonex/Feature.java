/*
 * Describes one feature of the tree: its name, attributes, mandatory, optional, selected and
 * abstract flags, child groups, cardinalities, initial version and a numeric transformation ID.
 */
package melvonex;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Feature extends EObject
{
	String getName();
	void setName(String value);
	EList<Attribute> getAttribute();
	boolean isIsMandatory();
	void setIsMandatory(boolean value);
	boolean isIsOptional();
	void setIsOptional(boolean value);
	EList<Group> getGroup();
	boolean isIsSelected();
	void setIsSelected(boolean value);
	/**
	 * Child features can sit here directly and also inside groups, so the tree nests two ways.
	 */
	EList<Feature> getFeature();
	boolean isIsAbstract();
	void setIsAbstract(boolean value);
	EList<Cardinality> getCardinality();
	Version getInitialVersion();
	void setInitialVersion(Version value);
	double getTransformationID();
	void setTransformationID(double value);
}
