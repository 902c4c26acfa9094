/*
 * Hands one fixed Xtext document to issue modifications through the IModificationContext
 * interface.
 */
package io.toro.coder.mongo.ui.embedded;

import org.eclipse.emf.common.util.URI;
import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.ui.editor.model.IXtextDocument;
import org.eclipse.xtext.ui.editor.model.edit.IModificationContext;

@Accessors(AccessorType.NONE)
class DocumentModificationContext implements IModificationContext {
	
	/**
	 * Set only in the constructor and returned by both lookups.
	 */
	private final IXtextDocument document;
	
	public IXtextDocument getXtextDocument() {
		return document;
	}
	
	/**
	 * The URI is ignored, so any requested resource, even null, resolves to this same document.
	 */
	public IXtextDocument getXtextDocument(URI uri) {
		return document;
	}
	
	public DocumentModificationContext(IXtextDocument document) {
		this.document = document;
	}
}
