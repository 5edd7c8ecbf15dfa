/*
 * Loads the Ecore package named by args[0], wraps it in a fresh generator model and runs EMF's
 * generator for the model code only. The platform resource mapping ties the model directory to the
 * output folder in args[1], so both must be set before generate runs.
 */
import java.util.Collections;

import org.eclipse.emf.codegen.ecore.generator.Generator;
import org.eclipse.emf.codegen.ecore.generator.GeneratorAdapterFactory;
import org.eclipse.emf.codegen.ecore.genmodel.GenJDKLevel;
import org.eclipse.emf.codegen.ecore.genmodel.GenModel;
import org.eclipse.emf.codegen.ecore.genmodel.GenModelFactory;
import org.eclipse.emf.codegen.ecore.genmodel.GenModelPackage;
import org.eclipse.emf.codegen.ecore.genmodel.GenPackage;
import org.eclipse.emf.codegen.ecore.genmodel.generator.GenBaseGeneratorAdapter;
import org.eclipse.emf.codegen.ecore.genmodel.generator.GenModelGeneratorAdapterFactory;
import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

// Build-time only: makes the melvonex.impl classes from model/melvonex.ecore with EMF's generator.
// Arguments: the .ecore file, then the folder that the generated model project goes into.
public class Generate
{
	public static void main(String[] args)
	{
		// Maps the platform project name melvonex to args[1], so the model directory /melvonex/src
		// resolves to args[1]/src.
		EcorePlugin.getPlatformResourceMap().put("melvonex", URI.createFileURI(args[1] + "/"));
		ResourceSetImpl resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		EPackage ePackage = (EPackage)resourceSet.getResource(URI.createFileURI(args[0]), true).getContents().get(0);
		// Lets the generator find the adapters that write code for GenModel objects.
		GeneratorAdapterFactory.Descriptor.Registry.INSTANCE.addDescriptor(GenModelPackage.eNS_URI, GenModelGeneratorAdapterFactory.DESCRIPTOR);
		GenModel genModel = GenModelFactory.eINSTANCE.createGenModel();
		genModel.initialize(Collections.singleton(ePackage));
		genModel.setModelDirectory("/melvonex/src");
		genModel.setComplianceLevel(GenJDKLevel.JDK80_LITERAL);
		genModel.setCanGenerate(true);
		// initialize made one GenPackage for the single EPackage passed in.
		GenPackage genPackage = genModel.getGenPackages().get(0);
		// The prefix gives generated names such as MelvonexFactory and MelvonexPackage.
		genPackage.setPrefix("Melvonex");
		// No adapter factory class is generated.
		genPackage.setAdapterFactory(false);
		Generator generator = new Generator();
		generator.setInput(genModel);
		generator.generate(genModel, GenBaseGeneratorAdapter.MODEL_PROJECT_TYPE, new BasicMonitor.Printing(System.out));
	}
}
