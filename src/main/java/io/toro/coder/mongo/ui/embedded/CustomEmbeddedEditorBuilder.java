/*
 * Builds embedded Xtext editors with code folding. When the partial editor is created, projection
 * mode is toggled and then enabled on its viewer. withParent then installs ProjectionSupport,
 * which draws info, warning and error annotations in summarized form inside collapsed regions.
 * Finally it installs the folding structure provider on the finished editor and its viewer.
 */
package io.toro.coder.mongo.ui.embedded;

import com.google.inject.Inject;

import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.AnnotationPainter;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.texteditor.DefaultMarkerAnnotationAccess;
import org.eclipse.xtext.ui.editor.XtextSourceViewer;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditor;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorActions;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorFactory;
import org.eclipse.xtext.ui.editor.model.XtextDocument;

public class CustomEmbeddedEditorBuilder extends EmbeddedEditorFactory.Builder {

	/**
	 * Optional binding; if none exists this stays null and is passed on unchanged to
	 * setAnnotationPainterDrawingStrategy.
	 */
	@Inject(optional=true)
	private AnnotationPainter.IDrawingStrategy projectionAnnotationDrawingStrategy;

	/**
	 * Computes the foldable regions and is installed on each editor that withParent builds.
	 */
	@Inject
	private EmbeddedEditorFoldingStructureProvider foldingStructureProvider;
	
	@Override
	protected void afterCreatePartialEditor(XtextSourceViewer viewer, XtextDocument document, CompositeRuler verticalRuler, EmbeddedEditorActions actions) {
		super.afterCreatePartialEditor(viewer, document, verticalRuler, actions);
		// The toggle flips projection mode, and enableProjection afterwards turns it on if it is
		// still off, so projection ends up enabled either way.
		viewer.doOperation(ProjectionViewer.TOGGLE);
		
		viewer.enableProjection();
	}

	@Override
	public EmbeddedEditor withParent(Composite parent) {
		EmbeddedEditor editor = super.withParent(parent);
		// Annotations marked as deleted are put on layer 0, the lowest; every other annotation
		// keeps its default layer.
		DefaultMarkerAnnotationAccess annotationAccess  = new DefaultMarkerAnnotationAccess() {
			@Override
			public int getLayer(Annotation annotation) {
				if (annotation.isMarkedDeleted())
					return 0;
	            return super.getLayer(annotation);
			}
		};
		XtextSourceViewer viewer = editor.getViewer();
		ISharedTextColors sharedColors = getSharedColors();
		ProjectionSupport projectionSupport = new ProjectionSupport(viewer, annotationAccess, sharedColors);
		// Annotations of these three Xtext types are summarized on the visible line of a collapsed
		// region instead of disappearing with it.
		projectionSupport.addSummarizableAnnotationType("org.eclipse.xtext.ui.editor.info");
		projectionSupport.addSummarizableAnnotationType("org.eclipse.xtext.ui.editor.warning");
		projectionSupport.addSummarizableAnnotationType("org.eclipse.xtext.ui.editor.error");
		projectionSupport.setAnnotationPainterDrawingStrategy(projectionAnnotationDrawingStrategy);
		projectionSupport.install();
		
		foldingStructureProvider.install(editor, editor.getViewer());
		
		return editor;
	}
	
}
