/*
 * Creates the embedded editor's actions as CustomEmbeddedEditorActions instead of the stock ones.
 */
package io.toro.coder.mongo.ui.embedded;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorActions;

public class CustomEmbeddedEditorActionsFactory extends EmbeddedEditorActions.Factory {

	@Override
	protected EmbeddedEditorActions createActions(ISourceViewer viewer) {
		// Passes the workbench field inherited from the parent factory along with the viewer.
		return new CustomEmbeddedEditorActions(viewer, workbench);
	}
}
