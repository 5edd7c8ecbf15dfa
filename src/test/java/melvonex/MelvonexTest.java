/*
 * JUnit tests that exercise the generated melvonex model through its factory, its package
 * metadata, reflection and XMI persistence. The car helper builds one fixture with the feature and
 * variable helpers, and several tests inspect that fixture for containment, cross references and
 * version links. Each test creates its own objects, so no state carries between tests apart from
 * the package and factory singletons.
 */
package melvonex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.jupiter.api.Test;

public class MelvonexTest
{
	private final MelvonexFactory factory = MelvonexFactory.eINSTANCE;
	private final MelvonexPackage melvonex = MelvonexPackage.eINSTANCE;

	private Feature feature(String name)
	{
		Feature feature = factory.createFeature();
		feature.setName(name);
		return feature;
	}

	private Variable variable(Feature feature)
	{
		Variable variable = factory.createVariable();
		variable.setName(feature);
		return variable;
	}

	/** A model with root "Car", features "Engine" and "Radio", a group and a constraint Engine => not Radio. */
	private AttributedFeatureModel car()
	{
		AttributedFeatureModel model = factory.createAttributedFeatureModel();
		model.setRootfeature(factory.createRootFeature());
		model.getRootfeature().setName("Car");
		Feature engine = feature("Engine");
		Feature radio = feature("Radio");
		model.getRootfeature().getFeature().add(engine);
		Group group = factory.createGroup();
		group.setIsAlternative(true);
		group.getFeature().add(radio);
		// Only max is set on the cardinality; min keeps its default.
		group.getCardinality().add(factory.createCardinality());
		group.getCardinality().get(0).setMax(1);
		engine.getGroup().add(group);
		Attribute power = factory.createAttribute();
		power.setName("power");
		power.setUnit("kW");
		power.setValue("90");
		engine.getAttribute().add(power);
		Not not = factory.createNot();
		not.setTerm(variable(radio));
		Implication implication = factory.createImplication();
		implication.getTerm().add(variable(engine));
		implication.getTerm().add(not);
		model.getConstraint().add(factory.createConstraint());
		model.getConstraint().get(0).setExpression(implication);
		Version version = factory.createVersion();
		// Adding to the successor list also sets the new version's predecessor, which the
		// round-trip test relies on.
		version.getSuccessor().add(factory.createVersion());
		version.getSuccessor().get(0).setVersionID(2);
		version.getSuccessor().get(0).getDeltamodule().add(factory.createDeltaModule());
		engine.setInitialVersion(version);
		return model;
	}

	@Test
	public void createsEveryConcreteClassAndRefusesAbstractOnes()
	{
		List<String> abstractClasses = new ArrayList<>();
		for (EClassifier classifier : melvonex.getEClassifiers())
		{
			// The cast assumes the package holds only classes; a data type or enum here would
			// throw ClassCastException.
			EClass eClass = (EClass)classifier;
			if (eClass.isAbstract())
			{
				// Abstract classes cannot be instantiated, so the factory must reject them with
				// IllegalArgumentException.
				assertThrows(IllegalArgumentException.class, () -> factory.create(eClass));
				abstractClasses.add(eClass.getName());
			}
			else
			{
				EObject created = factory.create(eClass);
				// Each created object reports the class it was made from and implements that
				// class's Java interface.
				assertSame(eClass, created.eClass());
				assertTrue(eClass.getInstanceClass().isInstance(created));
			}
		}
		// The expected list follows the order in which the package lists its classifiers.
		assertEquals(List.of("UnaryExpression", "BinaryExpression", "Expression", "Term"), abstractClasses);
		assertEquals(melvonex.getEquivalence(), factory.createEquivalence().eClass());
		assertEquals(melvonex.getDisjunction(), factory.createDisjunction().eClass());
		assertEquals(melvonex.getConjunction(), factory.createConjunction().eClass());
	}

	@Test
	public void buildsFeatureTreeWithOwners()
	{
		AttributedFeatureModel model = car();
		RootFeature root = model.getRootfeature();
		Feature engine = root.getFeature().get(0);
		Group group = engine.getGroup().get(0);
		assertSame(model, root.eContainer());
		assertSame(root, engine.eContainer());
		assertSame(engine, group.eContainer());
		assertSame(group, group.getFeature().get(0).eContainer());
		assertSame(group, group.getCardinality().get(0).eContainer());
		assertSame(engine, engine.getAttribute().get(0).eContainer());
		assertEquals(1, group.getCardinality().get(0).getMax());
	}

	@Test
	public void movingChildTakesItFromFirstOwner()
	{
		RootFeature root = car().getRootfeature();
		Feature engine = root.getFeature().get(0);
		Feature radio = engine.getGroup().get(0).getFeature().get(0);
		// A child has one container, so adding radio to engine's features removes it from the
		// group that held it.
		engine.getFeature().add(radio);
		assertTrue(engine.getGroup().get(0).getFeature().isEmpty());
		assertSame(engine, radio.eContainer());
		Group group = engine.getGroup().get(0);
		feature("Other").getGroup().add(group);
		assertTrue(engine.getGroup().isEmpty());
		AttributedFeatureModel other = factory.createAttributedFeatureModel();
		// Setting a containment reference also moves the root, so its container becomes the new
		// model.
		other.setRootfeature(root);
		assertSame(other, root.eContainer());
	}

	@Test
	public void attributeValueCanBeUnsetAgain()
	{
		Attribute attribute = factory.createAttribute();
		// Value is unsettable. A new attribute is unset, setting it even to null marks it set, and
		// unsetValue clears both the flag and the value, back to null.
		assertFalse(attribute.isSetValue());
		attribute.setValue(null);
		assertTrue(attribute.isSetValue());
		attribute.setValue("90");
		attribute.unsetValue();
		assertFalse(attribute.isSetValue());
		assertNull(attribute.getValue());
		assertFalse(attribute.eIsSet(melvonex.getAttribute_Value()));
	}

	@Test
	public void constraintVariablesNameFeaturesWithoutOwningThem()
	{
		AttributedFeatureModel model = car();
		Feature engine = model.getRootfeature().getFeature().get(0);
		Implication implication = (Implication)model.getConstraint().get(0).getExpression();
		Variable first = (Variable)implication.getTerm().get(0);
		Not not = (Not)implication.getTerm().get(1);
		// The variable holds the same Feature object, yet engine's container is still the root, so
		// the reference does not own it.
		assertSame(engine, first.getName());
		assertSame(model.getRootfeature(), engine.eContainer());
		assertSame(implication, not.eContainer());
		assertEquals("Radio", ((Variable)not.getTerm()).getName().getName());
	}

	@Test
	public void predecessorAndSuccessorStayInStep()
	{
		Version first = factory.createVersion();
		Version second = factory.createVersion();
		Version third = factory.createVersion();
		// Trace: adding to first's successors gives second the predecessor first. Setting third's
		// predecessor to second makes second's successors [third]. Moving third to first empties
		// second's list and appends third after second, and null then removes it from first.
		first.getSuccessor().add(second);
		assertSame(first, second.getPredecessor());
		third.setPredecessor(second);
		assertEquals(List.of(third), second.getSuccessor());
		third.setPredecessor(first);
		assertTrue(second.getSuccessor().isEmpty());
		assertEquals(List.of(second, third), first.getSuccessor());
		third.setPredecessor(null);
		assertFalse(first.getSuccessor().contains(third));
	}

	@Test
	public void packageDescribesModelAndReflectionAgrees()
	{
		// Accessing eINSTANCE registers the package under its namespace URI.
		assertSame(melvonex, EPackage.Registry.INSTANCE.getEPackage(MelvonexPackage.eNS_URI));
		// The classifier ID constants index the package's classifier list.
		assertSame(melvonex.getTerm(), melvonex.getEClassifiers().get(MelvonexPackage.TERM));
		assertSame(MelvonexPackage.Literals.VERSION__PREDECESSOR, melvonex.getVersion_Successor().getEOpposite());
		assertTrue(melvonex.getNot().getESuperTypes().contains(melvonex.getUnaryExpression()));
		assertTrue(melvonex.getTerm().isSuperTypeOf(melvonex.getVariable()));
		// The generated feature ID constant matches the reflective feature's ID.
		assertEquals(MelvonexPackage.FEATURE__TRANSFORMATION_ID, melvonex.getFeature_TransformationID().getFeatureID());
		assertTrue(MelvonexPackage.Literals.ATTRIBUTE__VALUE.isUnsettable());
		Feature feature = feature("Engine");
		List<Notification> notifications = new ArrayList<>();
		feature.eAdapters().add(new AdapterImpl()
		{
			@Override
			public void notifyChanged(Notification notification)
			{
				notifications.add(notification);
			}
		});
		// The reflective eSet and the generated setter each send one notification to the adapter,
		// so two arrive, the second for transformationID.
		feature.eSet(melvonex.getFeature_IsMandatory(), true);
		feature.setTransformationID(1.5);
		assertTrue(feature.isIsMandatory());
		assertEquals(1.5, feature.eGet(melvonex.getFeature_TransformationID()));
		assertEquals(2, notifications.size());
		assertSame(melvonex.getFeature_TransformationID(), notifications.get(1).getFeature());
		// eUnset puts name back to its default, which is null here.
		feature.eUnset(melvonex.getFeature_Name());
		assertNull(feature.getName());
	}

	@Test
	public void savedModelLoadsBackWithItsReferences() throws Exception
	{
		// The URI only names the resource; saving goes to a byte array, not a file.
		Resource resource = new XMIResourceImpl(URI.createURI("car.xmi"));
		resource.getContents().add(car());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.save(out, null);
		Resource loaded = new XMIResourceImpl(URI.createURI("car.xmi"));
		loaded.load(new ByteArrayInputStream(out.toByteArray()), null);
		AttributedFeatureModel model = (AttributedFeatureModel)loaded.getContents().get(0);
		Feature engine = model.getRootfeature().getFeature().get(0);
		Implication implication = (Implication)model.getConstraint().get(0).getExpression();
		// After loading, the variables point at the loaded engine and radio objects in the same
		// resource rather than at copies, so cross references survive the round trip.
		assertSame(engine, ((Variable)implication.getTerm().get(0)).getName());
		assertSame(engine.getGroup().get(0).getFeature().get(0), ((Variable)((Not)implication.getTerm().get(1)).getTerm()).getName());
		assertEquals("90", engine.getAttribute().get(0).getValue());
		assertTrue(engine.getGroup().get(0).isIsAlternative());
		Version successor = engine.getInitialVersion().getSuccessor().get(0);
		assertEquals(2, successor.getVersionID());
		// The link back to the initial version is rebuilt on load.
		assertSame(engine.getInitialVersion(), successor.getPredecessor());
		assertEquals(1, successor.getDeltamodule().size());
	}
}
