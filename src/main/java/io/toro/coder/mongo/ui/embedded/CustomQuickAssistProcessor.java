/*
 * Repackages each quick-fix resolution from the Xtext processor so it carries a
 * DocumentModificationContext bound to the document being assisted.
 */
package io.toro.coder.mongo.ui.embedded;

import org.eclipse.xtext.ui.editor.model.IXtextDocument;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolution;
import org.eclipse.xtext.ui.editor.quickfix.XtextQuickAssistProcessor;
import org.eclipse.xtext.validation.Issue;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public class CustomQuickAssistProcessor extends XtextQuickAssistProcessor {

	@Override
	public Iterable<IssueResolution> getResolutions(Issue issue, IXtextDocument document) {
		// Label, description, image, modification and relevance are copied unchanged and only the
		// context is swapped. The mapped iterable is lazy, so a new context is built each time it
		// is traversed.
		return IterableExtensions.<IssueResolution, IssueResolution>map(
			super.getResolutions(issue, document),
			resolution -> new IssueResolution(resolution.getLabel(), resolution.getDescription(), 
					resolution.getImage(), new DocumentModificationContext(document),
					resolution.getModification(), resolution.getRelevance())
		);
	}

}
