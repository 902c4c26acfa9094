import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.mwe.core.WorkflowContextDefaultImpl;
import org.eclipse.emf.mwe.core.issues.IssuesImpl;
import org.eclipse.emf.mwe.core.monitor.NullProgressMonitor;
import org.eclipse.xtext.xtext.generator.CodeConfig;
import org.eclipse.xtext.xtext.generator.DefaultGeneratorModule;
import org.eclipse.xtext.xtext.generator.StandardLanguage;
import org.eclipse.xtext.xtext.generator.XtextGenerator;
import org.eclipse.xtext.xtext.generator.ecore.EMFGeneratorFragment2;
import org.eclipse.xtext.xtext.generator.formatting.Formatter2Fragment2;
import org.eclipse.xtext.xtext.generator.generator.GeneratorFragment2;
import org.eclipse.xtext.xtext.generator.model.project.StandardProjectConfig;
import org.eclipse.xtext.xtext.generator.scoping.ImportNamespacesScopingFragment2;
import org.eclipse.xtext.xtext.generator.serializer.SerializerFragment2;

/**
 * Generates the Mongo query language from MongoDsl.xtext with the Xtext 2.10 generator, in the place of
 * an MWE2 workflow (MWE2 does not run on Java 17). Everything is written under the output folder
 * (arguments: the project folder and the output folder); the runtime stubs it needs are committed in
 * src/main/java, and the plug-in's own copies of the generated UI module and extension factory are kept.
 */
public class GenerateMongoDsl {

	public static void main(String[] args) throws Exception {
		String project = args[0];
		String out = args[1];
		StandardProjectConfig config = new StandardProjectConfig();
		config.setBaseName("io.toro.coder.mongo.dsl");
		config.setRootPath(out);
		config.getRuntime().setRoot(out + "/runtime");
		config.getGenericIde().setEnabled(true);
		config.getGenericIde().setRoot(out + "/ide");
		config.getEclipsePlugin().setEnabled(true);
		config.getEclipsePlugin().setRoot(out + "/ui");
		config.setCreateEclipseMetaData(true);
		for (String root : new String[] { "runtime", "ide", "ui" })
			new File(out, root).mkdirs();
		// the EMF generator updates this file of the runtime project
		new File(out, "runtime/build.properties").createNewFile();

		CodeConfig code = new CodeConfig();
		code.setEncoding("UTF-8");
		code.setLineDelimiter("\n");
		DefaultGeneratorModule module = new DefaultGeneratorModule();
		module.setProject(config);
		module.setCode(code);

		StandardLanguage language = new StandardLanguage();
		language.setName("io.toro.coder.mongo.MongoDsl");
		language.setGrammarUri(new File(project, "src/main/java/io/toro/coder/mongo/MongoDsl.xtext").toURI().toString());
		language.setFileExtensions("mongo");
		EMFGeneratorFragment2 emf = new EMFGeneratorFragment2();
		emf.setJavaModelDirectory("/io.toro.coder.mongo.dsl/src-gen");
		language.setEmfGenerator(emf);
		Formatter2Fragment2 formatter = new Formatter2Fragment2();
		formatter.setGenerateStub(true);
		language.setFormatter(formatter);
		ImportNamespacesScopingFragment2 scoping = new ImportNamespacesScopingFragment2();
		scoping.setGenerateStub(false);
		language.setScopeProvider(scoping);
		SerializerFragment2 serializer = new SerializerFragment2();
		serializer.setGenerateStub(false);
		language.setSerializer(serializer);
		GeneratorFragment2 generator = new GeneratorFragment2();
		generator.setGenerateStub(false);
		language.setGenerator(generator);

		XtextGenerator xtext = new XtextGenerator();
		xtext.setConfiguration(module);
		xtext.addLanguage(language);
		IssuesImpl issues = new IssuesImpl();
		xtext.checkConfiguration(issues);
		if (!issues.hasErrors())
			xtext.invoke(new WorkflowContextDefaultImpl(), new NullProgressMonitor(), issues);
		if (issues.hasErrors()) {
			System.err.println(issues);
			System.exit(1);
		}
		Path ui = Path.of(out, "ui/src-gen/io/toro/coder/mongo/ui");
		Files.delete(ui.resolve("AbstractMongoDslUiModule.java"));
		Files.delete(ui.resolve("MongoDslExecutableExtensionFactory.java"));
	}
}
