/*
 * Keeps an embedded editor's folding regions in step with its document. install stores the
 * document and viewer, registers this object as a model listener and builds the first regions;
 * after that, each model change recomputes the regions. The regions always come from the injected
 * IFoldingRegionProvider, and each update replaces every existing projection annotation with a
 * fresh set. install must run before any model change is delivered, because updates read both
 * fields.
 */
package io.toro.coder.mongo.ui.embedded;

import com.google.common.collect.Iterators;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.ui.editor.XtextSourceViewer;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditor;
import org.eclipse.xtext.ui.editor.folding.FoldedPosition;
import org.eclipse.xtext.ui.editor.folding.IFoldingRegionProvider;
import org.eclipse.xtext.ui.editor.model.IXtextDocument;
import org.eclipse.xtext.ui.editor.model.IXtextModelListener;

/**
 * Keeps the folding regions of an embedded editor in step with its document: one for each object or array
 * that spans more than one line.
 */
public class EmbeddedEditorFoldingStructureProvider implements IXtextModelListener {

	@Inject
	private IFoldingRegionProvider foldingRegionProvider;

	private IXtextDocument document;

	private XtextSourceViewer viewer;

	public void install(EmbeddedEditor editor, XtextSourceViewer viewer) {
		this.document = editor.getDocument();
		this.viewer = viewer;
		document.addModelListener(this);
		updateFoldingRegions();
	}

	@Override
	public void modelChanged(XtextResource resource) {
		updateFoldingRegions();
	}

	protected void updateFoldingRegions() {
		ProjectionAnnotationModel model = viewer.getProjectionAnnotationModel();
		// With no projection annotation model there is nothing to fold, so the update is skipped.
		if (model == null) {
			return;
		}
		Map<Annotation, Position> additions = new HashMap<>();
		for (FoldedPosition position : foldingRegionProvider.getFoldingRegions(document)) {
			additions.put(new ProjectionAnnotation(), position);
		}
		// Takes a snapshot of all current annotations so one modifyAnnotations call removes them
		// and adds the new ones together. New annotations start expanded, so earlier collapsed
		// regions open again after each change.
		Annotation[] deletions = Iterators.toArray(model.getAnnotationIterator(), Annotation.class);
		model.modifyAnnotations(deletions, additions, null);
	}
}
