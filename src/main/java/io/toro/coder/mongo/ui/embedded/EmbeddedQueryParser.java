package io.toro.coder.mongo.ui.embedded;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;

import io.toro.coder.mongo.dsl.ui.internal.DslActivator;
import io.toro.coder.mongo.mongoDsl.Query;

import java.nio.charset.StandardCharsets;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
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
  
  private final XtextResource resource;
  
  public EmbeddedQueryParser() {
    try {
      final Injector injector = DslActivator.getInstance().getInjector("io.toro.coder.mongo.MongoDsl");
      injector.injectMembers(this);
      final InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
      fsa.generateFile("query.mongo", "{}");
      final XtextResourceSet set = this.getResourceSet();
      final Resource _resource = set.createResource(URI.createURI("query.mongo"));
      this.resource = ((XtextResource) _resource);
      String _name = StandardCharsets.UTF_8.name();
      final LazyStringInputStream input = new LazyStringInputStream("{}", _name);
      this.resource.load(input, null);
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  public Query parse(final String input) {
    try {
      Query _xblockexpression = null;
      {
        this.resource.reparse(input);
        final EObject rootEObj = IteratorExtensions.<EObject>head(this.resource.getAllContents());
        _xblockexpression = ((Query) rootEObj);
      }
      return _xblockexpression;
    } catch (Throwable _e) {
      throw Exceptions.sneakyThrow(_e);
    }
  }
  
  protected XtextResourceSet getResourceSet() {
    XtextResourceSet result = null;
    XtextResourceSet _get = this.resourceSetProvider.get();
    result = _get;
    result.setClasspathURIContext(this.getClass().getClassLoader());
    return result;
  }
}
