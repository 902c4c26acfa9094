package io.toro.coder.mongo.ui.embedded;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;

import io.toro.coder.mongo.dsl.ui.internal.DslActivator;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.util.EList;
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
import org.eclipse.xtext.xbase.lib.Functions;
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
    EmbeddedEditor result = null;
    final EmbeddedMongoQueryViewerFactory factory = new EmbeddedMongoQueryViewerFactory();
    final Injector injector = DslActivator.getInstance().getInjector("io.toro.coder.mongo.MongoDsl");
    injector.injectMembers(factory);
    final InMemoryFileSystemAccess fsa = new InMemoryFileSystemAccess();
    fsa.generateFile("query.mongo", "{\n}");
    final Functions.Function1<Object, XtextResource> _function = (Object it) -> {
      try {
        XtextResource _xblockexpression = null;
        {
          final XtextResourceSet set = factory.getResourceSet();
          final Resource resource = set.createResource(URI.createURI("query.mongo"));
          String _name = StandardCharsets.UTF_8.name();
          final LazyStringInputStream input = new LazyStringInputStream("{}", _name);
          resource.load(input, null);
          EList<Adapter> _eAdapters = resource.eAdapters();
          Iterables.<Adapter>addAll(_eAdapters, adapters);
          _xblockexpression = ((XtextResource) resource);
        }
        return _xblockexpression;
      } catch (Throwable _e) {
        throw Exceptions.sneakyThrow(_e);
      }
    };
    final IEditedResourceProvider resourceProvider = new IEditedResourceProvider() {
      @Override
      public XtextResource createResource() {
        return _function.apply(null);
      }
    };
    final EmbeddedEditorFactory.Builder editorBuilder = factory.embeddedEditorFactory.newEditor(resourceProvider);
    builder.apply(editorBuilder);
    result = editorBuilder.withParent(parent);
    return result;
  }
  
  protected XtextResourceSet getResourceSet() {
    XtextResourceSet result = null;
    XtextResourceSet _get = this.resourceSetProvider.get();
    result = _get;
    result.setClasspathURIContext(this.getClass().getClassLoader());
    return result;
  }
}
