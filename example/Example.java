/*
 * Builds a feature model in memory, saves it to XMI, reloads it in a second resource set and
 * prints the loaded copy. The feature helper and the variable helper cut repetition in main, and
 * the two print overloads recurse: one over the feature tree, one over constraint terms.
 */
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import melvonex.*;

// A caller's use of melvonex: builds a small feature model, saves it as XMI to the file
// named on the command line, loads that file back into a fresh resource set and prints it.
public class Example
{
	static final MelvonexFactory factory = MelvonexFactory.eINSTANCE;

	static Feature feature(String name)
	{
		Feature feature = factory.createFeature();
		feature.setName(name);
		return feature;
	}

	static Variable variable(Feature feature)
	{
		Variable variable = factory.createVariable();
		variable.setName(feature);
		return variable;
	}

	public static void main(String[] args) throws Exception
	{
		Feature engine = feature("Engine");
		Feature gps = feature("GPS");
		Feature radio = feature("Radio");
		Attribute power = factory.createAttribute();
		power.setName("power");
		power.setType("int");
		power.setUnit("kW");
		power.setValue("90");
		engine.getAttribute().add(power);
		Group media = factory.createGroup();
		media.setIsOr(true);
		media.getFeature().add(gps);
		media.getFeature().add(radio);
		Cardinality cardinality = factory.createCardinality();
		cardinality.setMin(1);
		cardinality.setMax(2);
		media.getCardinality().add(cardinality);
		engine.getGroup().add(media);
		Version first = factory.createVersion();
		first.setVersionID(1);
		Version second = factory.createVersion();
		second.setVersionID(2);
		// print reaches version 2 only through first's successor list, so this relies on
		// setPredecessor also adding second to that list, as MelvonexTest checks.
		second.setPredecessor(first);
		DeltaModule delta = factory.createDeltaModule();
		delta.setName("addGPS");
		second.getDeltamodule().add(delta);
		engine.setInitialVersion(first);
		RootFeature car = factory.createRootFeature();
		car.setName("Car");
		car.getFeature().add(engine);
		Not noRadio = factory.createNot();
		// The variable only refers to radio; radio stays owned by the media group.
		noRadio.setTerm(variable(radio));
		Implication implication = factory.createImplication();
		implication.getTerm().add(variable(gps));
		implication.getTerm().add(noRadio);
		Constraint constraint = factory.createConstraint();
		constraint.setExpression(implication);
		AttributedFeatureModel model = factory.createAttributedFeatureModel();
		model.setRootfeature(car);
		model.getConstraint().add(constraint);

		// The factory is registered globally by extension, so the file named in args[0] should end
		// in .xmi for createResource to find it.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		URI uri = URI.createFileURI(args[0]);
		Resource resource = new ResourceSetImpl().createResource(uri);
		resource.getContents().add(model);
		resource.save(Collections.emptyMap());

		// A fresh resource set makes getResource parse the saved file instead of returning the
		// resource already held in memory.
		ResourceSet loaded = new ResourceSetImpl();
		AttributedFeatureModel read = (AttributedFeatureModel)loaded.getResource(uri, true).getContents().get(0);
		System.out.println("root " + read.getRootfeature().getName());
		for (Feature child : read.getRootfeature().getFeature())
		{
			print(child, "  ");
		}
		for (Constraint each : read.getConstraint())
		{
			System.out.println("constraint " + print(each.getExpression()));
		}
	}

	static void print(Feature feature, String indent)
	{
		System.out.println(indent + "feature " + feature.getName());
		for (Attribute attribute : feature.getAttribute())
		{
			System.out.println(indent + "  attribute " + attribute.getName() + " = " + attribute.getValue() + " " + attribute.getUnit());
		}
		// Only the first successor of each version is followed. For this model it prints version
		// 1, then version 2 with delta addGPS, and stops when a successor list is empty.
		for (Version version = feature.getInitialVersion(); version != null; version = version.getSuccessor().isEmpty() ? null : version.getSuccessor().get(0))
		{
			System.out.print(indent + "  version " + version.getVersionID());
			version.getDeltamodule().forEach(module -> System.out.print(" delta " + module.getName()));
			System.out.println();
		}
		for (Group group : feature.getGroup())
		{
			// Each group needs at least one cardinality; an empty list throws here.
			Cardinality cardinality = group.getCardinality().get(0);
			// isOr is tested before isAlternative, and a group with neither flag prints as and, so
			// the media group prints as group or [1..2].
			System.out.println(indent + "  group " + (group.isIsOr() ? "or" : group.isIsAlternative() ? "alternative" : "and") + " [" + cardinality.getMin() + ".." + cardinality.getMax() + "]");
			group.getFeature().forEach(child -> print(child, indent + "    "));
		}
		feature.getFeature().forEach(child -> print(child, indent + "  "));
	}

	static String print(Term term)
	{
		if (term instanceof Variable)
		{
			return ((Variable)term).getName().getName();
		}
		if (term instanceof Not)
		{
			return "not " + print(((Not)term).getTerm());
		}
		// Any binary term that is not an implication, equivalence or conjunction prints with or.
		// For the example constraint the result is (GPS => not Radio).
		String operator = term instanceof Implication ? " => " : term instanceof Equivalence ? " <=> " : term instanceof Conjunction ? " and " : " or ";
		BinaryExpression expression = (BinaryExpression)term;
		return "(" + print(expression.getTerm().get(0)) + operator + print(expression.getTerm().get(1)) + ")";
	}
}
