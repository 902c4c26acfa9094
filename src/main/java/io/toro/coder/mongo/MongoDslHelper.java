package io.toro.coder.mongo;

import com.google.common.collect.Iterables;

import io.toro.coder.mongo.mongoDsl.Array;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Field;
import io.toro.coder.mongo.mongoDsl.Value;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class MongoDslHelper {

	public boolean isOperator(Field field) {
		return field.getName().startsWith("$");
	}

	/**
	 * @return the sample document of the collection that the model's query runs against, or null
	 */
	public io.toro.coder.mongo.mongoDsl.Object getCollectionDocument(EObject model) {
		CollectionDocumentAdapter adapter = Iterables.getFirst(
				Iterables.filter(model.eResource().eAdapters(), CollectionDocumentAdapter.class), null);
		return adapter == null ? null : adapter.getDocument();
	}

	/**
	 * @return the names of the fields from the root object down to this one, operators left out and
	 *         dotted names split at their dots
	 */
	public List<String> getPath(Field field) {
		LinkedList<String> path = new LinkedList<>();
		for (EObject container = field.eContainer(); container != null; container = container.eContainer()) {
			if (container instanceof Element && !isOperator(((Element) container).getField())) {
				path.addAll(0, Arrays.asList(((Element) container).getField().getName().split("\\.")));
			}
		}
		return path;
	}

	/**
	 * Follows the path through the document, entering object values and the first object of array values.
	 * 
	 * @return the object reached, or null when a step is missing or reaches a plain value
	 */
	public io.toro.coder.mongo.mongoDsl.Object findChildObject(io.toro.coder.mongo.mongoDsl.Object root, List<String> path) {
		io.toro.coder.mongo.mongoDsl.Object current = root;
		for (String name : path) {
			Element element = Iterables.getFirst(Iterables.filter(current.getElements(), it -> name.equals(it.getField().getName())), null);
			Value value = element == null ? null : element.getValue();
			if (value instanceof Array) {
				value = Iterables.getFirst(Iterables.filter(((Array) value).getValues(), io.toro.coder.mongo.mongoDsl.Object.class), null);
			}
			if (!(value instanceof io.toro.coder.mongo.mongoDsl.Object)) {
				return null;
			}
			current = (io.toro.coder.mongo.mongoDsl.Object) value;
		}
		return current;
	}
}
