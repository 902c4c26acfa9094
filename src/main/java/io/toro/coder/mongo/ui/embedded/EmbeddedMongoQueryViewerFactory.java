/*
 * Creates an embedded Mongo DSL editor inside a given SWT parent. The static method builds an
 * instance, fills its injected fields from the DSL's Guice injector, and hands the embedded editor
 * factory a resource provider. Each call to that provider creates a fresh resource set, loads a
 * "query.mongo" resource with the text "{}", and attaches the caller's adapters. The caller's
 * builder procedure configures the builder before withParent creates the editor.
 */
package io.toro.coder.mongo.ui.embedded;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;

import io.toro.coder.mongo.dsl.ui.internal.DslActivator;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.xtext.generator.InMemoryFileSystemAccess;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditor;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorFactory;
import org.eclipse.xtext.ui.editor.embedded.IEditedResourceProvider;
import org.eclipse.xtext.util.LazyStringInputStream;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Procedures;

@SuppressWarnings("all")
public class EmbeddedMongoQueryViewerFactory {
  @Inject
  private EmbeddedEditorFactory embeddedEditorFactory;
  
  @Inject
  private Provider<XtextResourceSet> resourceSetProvider;
  
  private EmbeddedMongoQueryViewerFactory() {
  }
  
  public static EmbeddedEditor newQueryViewer(final Composite parent, final List<Adapter> adapters, final Procedures.Procedure1<? super EmbeddedEditorFactory.Builder> builder) {
    final EmbeddedMongoQueryViewerFactory factory = new EmbeddedMongoQueryViewerFactory();
    final Injector injector = DslActivator.getInstance().getInjector("io.toro.coder.mongo.MongoDsl");
    injector.injectMembers(factory);
    final InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
    fsa.generateFile("query.mongo", "{\n}");
    // Each call yields a new resource set and resource, and the given adapters are added to every
    // resource it returns.
    final IEditedResourceProvider resourceProvider = () -> {
      try {
        final XtextResourceSet set = factory.getResourceSet();
        final Resource resource = set.createResource(URI.createURI("query.mongo"));
        final LazyStringInputStream input = new LazyStringInputStream("{}", StandardCharsets.UTF_8.name());
        resource.load(input, null);
        Iterables.<Adapter>addAll(resource.eAdapters(), adapters);
        return ((XtextResource) resource);
      } catch (Throwable _e) {
        // sneakyThrow rethrows a checked exception from load, such as an IOException, without
        // wrapping it, because the provider's method cannot declare it.
        throw Exceptions.sneakyThrow(_e);
      }
    };
    final EmbeddedEditorFactory.Builder editorBuilder = factory.embeddedEditorFactory.newEditor(resourceProvider);
    // The caller's configuration runs before withParent, so any options it sets apply to the
    // editor being created.
    builder.apply(editorBuilder);
    return editorBuilder.withParent(parent);
  }
  
  /**
   * A new resource set from the injected provider whose classpath URIs resolve against this
   * class's class loader.
   */
  protected XtextResourceSet getResourceSet() {
    final XtextResourceSet result = this.resourceSetProvider.get();
    result.setClasspathURIContext(this.getClass().getClassLoader());
    return result;
  }
}
