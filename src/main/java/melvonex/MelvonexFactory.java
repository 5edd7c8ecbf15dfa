/*
 * Creates each concrete model type; the abstract kinds Term, Expression, BinaryExpression and
 * UnaryExpression have no create method here.
 */
package melvonex;

import org.eclipse.emf.ecore.EFactory;

import melvonex.impl.MelvonexFactoryImpl;

public interface MelvonexFactory extends EFactory
{
	/**
	 * Shared factory instance, built once when the interface is initialised, by calling the
	 * implementation class's init method.
	 */
	MelvonexFactory eINSTANCE = MelvonexFactoryImpl.init();
	AttributedFeatureModel createAttributedFeatureModel();
	RootFeature createRootFeature();
	Constraint createConstraint();
	Feature createFeature();
	Attribute createAttribute();
	Group createGroup();
	Cardinality createCardinality();
	Not createNot();
	Implication createImplication();
	Disjunction createDisjunction();
	Conjunction createConjunction();
	Equivalence createEquivalence();
	Version createVersion();
	DeltaModule createDeltaModule();
	Variable createVariable();
	MelvonexPackage getMelvonexPackage();

}
