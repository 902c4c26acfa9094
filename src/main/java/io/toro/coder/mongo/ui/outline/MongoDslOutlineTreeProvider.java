/*
 * Builds the editor outline for the Mongo DSL model through Xtext's dispatch on the
 * underscore-prefixed methods, where the overload whose parameter types best match the node and
 * model object is called. At the document root, a top-level Object or Array adds one node per
 * element or value. Below the root, nested Objects and Arrays are expanded the same way. _isLeaf
 * decides which nodes get an expand handle, and _text labels an element by its field.
 */
package io.toro.coder.mongo.ui.outline;

import io.toro.coder.mongo.mongoDsl.Array;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Value;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.ui.editor.outline.IOutlineNode;
import org.eclipse.xtext.ui.editor.outline.impl.DefaultOutlineTreeProvider;
import org.eclipse.xtext.ui.editor.outline.impl.DocumentRootNode;

/**
 * Customization of the default outline structure.
 */
public class MongoDslOutlineTreeProvider extends DefaultOutlineTreeProvider {
		/**
		 * Fallback for a root object of any other type, so such a document gets an empty outline.
		 */
		@SuppressWarnings("unused")
		public void _createChildren(final DocumentRootNode parentNode, final EObject nodeObj) {
			// Nothing
		}
		
		@SuppressWarnings("unused")
		public void _createChildren(final IOutlineNode parentNode, final EObject nodeObj) {
			// a nested element, or an object or array in an array: the elements or values of its object or array
			final EObject value = nodeObj instanceof Element ? ((Element) nodeObj).getValue() : nodeObj;
			// Any value that is neither an Object nor an Array adds no children.
			if (value instanceof io.toro.coder.mongo.mongoDsl.Object) {
				((io.toro.coder.mongo.mongoDsl.Object) value).getElements().forEach(elem -> createNode(parentNode, elem));
			} else if (value instanceof Array) {
				((Array) value).getValues().forEach(elem -> createNode(parentNode, elem));
			}
		}
		
		@SuppressWarnings("unused")
		public void _createChildren(final DocumentRootNode parentNode, final io.toro.coder.mongo.mongoDsl.Object nodeObj) {
			nodeObj.getElements().forEach(elem -> {
				createNode(parentNode, elem);				
			});
		}
		
		@SuppressWarnings("unused")
		public void _createChildren(final DocumentRootNode parentNode, final Array nodeArr) {
			nodeArr.getValues().forEach(elem -> {
				createNode(parentNode, elem);				
			});
		}
		
		@SuppressWarnings("unused")
		public Object _text(final Element nodeElem) {
			// the label of its field: below the root, an element without a label and without children is left out
			return _text(nodeElem.getField());
		}

		@SuppressWarnings("unused")
		public boolean _isLeaf(final Element nodeElem) {
			// An element whose value is a nested object or array stays expandable; an element
			// holding any other value is shown as a leaf.
			return !(nodeElem.getValue() instanceof Array || nodeElem.getValue() instanceof io.toro.coder.mongo.mongoDsl.Object);
		}

		/**
		 * Any other model object is reported as expandable, and its children are built by
		 * _createChildren when it is opened.
		 */
		@SuppressWarnings("unused")
		public boolean _isLeaf(final EObject nodeObj) {
			return false;
		}
		
		/**
		 * Only Object and Array values are passed on, so a root element holding any other value
		 * leaves the outline empty.
		 */
		@SuppressWarnings("unused")
		public void _createChildren(final DocumentRootNode parentNode, final Element parentEl) {
			if (parentEl.getValue() instanceof io.toro.coder.mongo.mongoDsl.Object) {
				_createChildren(parentNode, parentEl.getValue());
			} else if (parentEl.getValue() instanceof Array) {
				_createChildren(parentNode, parentEl.getValue());
			}
		}
}
