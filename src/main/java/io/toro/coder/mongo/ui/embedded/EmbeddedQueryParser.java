/*
 * Parses Mongo DSL query text into a Query model without an editor. The constructor injects its
 * fields from the DSL's injector and creates one "query.mongo" resource loaded with "{}". parse
 * reparses that same resource with the given text and returns the first object of its contents.
 * Every call on an instance therefore replaces the content of the single resource that earlier
 * calls parsed into.
 */
package io.toro.coder.mongo.ui.embedded;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;

import io.toro.coder.mongo.dsl.ui.internal.DslActivator;
import io.toro.coder.mongo.mongoDsl.Query;

import java.nio.charset.StandardCharsets;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.generator.InMemoryFileSystemAccess;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.util.LazyStringInputStream;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.IteratorExtensions;

@SuppressWarnings("all")
public class EmbeddedQueryParser {
  @Inject
  private Provider<XtextResourceSet> resourceSetProvider;
  
  /**
   * The single resource that every parse call reparses.
   */
  private final XtextResource resource;
  
  public EmbeddedQueryParser() {
    try {
      final Injector injector = DslActivator.getInstance().getInjector("io.toro.coder.mongo.MongoDsl");
      // Injection must come before getResourceSet, which reads the injected resource set provider.
      injector.injectMembers(this);
      final InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
      fsa.generateFile("query.mongo", "{}");
      final XtextResourceSet set = this.getResourceSet();
      this.resource = ((XtextResource) set.createResource(URI.createURI("query.mongo")));
      final LazyStringInputStream input = new LazyStringInputStream("{}", StandardCharsets.UTF_8.name());
      this.resource.load(input, null);
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  public Query parse(final String input) {
    try {
      this.resource.reparse(input);
      // The first object in getAllContents is the root, and the cast assumes it is a Query; if the
      // text yields no root, head returns null and so does parse.
      final EObject rootEObj = IteratorExtensions.<EObject>head(this.resource.getAllContents());
      return ((Query) rootEObj);
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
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
