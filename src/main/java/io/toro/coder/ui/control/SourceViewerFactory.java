/*
 * Builds a Find/Replace action tied to a viewer's shell and find/replace target, taking its labels
 * from the embedded editor's message bundle under the "Editor.FindReplace." prefix.
 */
package io.toro.coder.ui.control;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.texteditor.FindReplaceAction;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorMessages;

public class SourceViewerFactory {

	/**
	 * @return an action that opens the Find/Replace dialog on the viewer
	 */
	public static IAction makeFindReplaceAction(SourceViewer viewer) {
		FindReplaceAction action = new FindReplaceAction(EmbeddedEditorMessages.getBundleForConstructedKeys(),
				"Editor.FindReplace.", viewer.getTextWidget().getShell(), viewer.getFindReplaceTarget());
		// Links the action to the workbench Find/Replace command, so that command's key binding
		// can trigger it.
		action.setActionDefinitionId(IWorkbenchCommandConstants.EDIT_FIND_AND_REPLACE);
		return action;
	}
}
