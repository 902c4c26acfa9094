package io.toro.coder.mongo;

import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * Holds the sample document of the collection that a query runs against. The host adds it to the query's
 * resource (see {@code EmbeddedMongoQueryViewerFactory.newQueryViewer}).
 */
public class CollectionDocumentAdapter extends AdapterImpl {

	private final io.toro.coder.mongo.mongoDsl.Object document;

	public CollectionDocumentAdapter(io.toro.coder.mongo.mongoDsl.Object document) {
		this.document = document;
	}

	public io.toro.coder.mongo.mongoDsl.Object getDocument() {
		return document;
	}
}
