/*
 * Lays out query text by dispatching each semantic element to a type-specific overload that sets
 * the whitespace around that element's own keywords and then calls document.format on its
 * children, so formatting walks the tree top-down. Objects with elements break onto indented
 * lines, arrays and BSON data types stay on one line, and a parameter's braces hug its content.
 * For example, {a:1,b:[1 ,2]} becomes "{", an indented "a: 1," and "b: [1, 2]", then "}".
 */
package io.toro.coder.mongo.formatting2;

import io.toro.coder.mongo.mongoDsl.Array;
import io.toro.coder.mongo.mongoDsl.BsonDataType;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Parameter;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.formatting2.AbstractFormatter2;
import org.eclipse.xtext.formatting2.IFormattableDocument;
import org.eclipse.xtext.formatting2.IHiddenRegionFormatter;
import org.eclipse.xtext.formatting2.regionaccess.ISemanticRegion;
import org.eclipse.xtext.formatting2.regionaccess.ISemanticRegionsFinder;
import org.eclipse.xtext.resource.XtextResource;

/**
 * Puts each element of an object on its own line, indented, and keeps arrays, BSON data types and parameters on one line.
 */
public class MongoDslFormatter extends AbstractFormatter2 {

	/**
	 * The specific model types are tested before the generic EObject branch, which would otherwise
	 * catch them all; XtextResource and other EObjects fall back to AbstractFormatter2's default
	 * handling.
	 */
	@Override
	public void format(Object obj, IFormattableDocument document) {
		if (obj instanceof io.toro.coder.mongo.mongoDsl.Object) {
			format((io.toro.coder.mongo.mongoDsl.Object) obj, document);
		} else if (obj instanceof Element) {
			format((Element) obj, document);
		} else if (obj instanceof Array) {
			format((Array) obj, document);
		} else if (obj instanceof BsonDataType) {
			format((BsonDataType) obj, document);
		} else if (obj instanceof Parameter) {
			// Removes space just inside "{{" and "}}", so "{{ x }}" becomes "{{x}}".
			ISemanticRegionsFinder regions = textRegionExtensions.regionFor((Parameter) obj);
			document.append(regions.keyword("{{"), IHiddenRegionFormatter::noSpace);
			document.prepend(regions.keyword("}}"), IHiddenRegionFormatter::noSpace);
		} else if (obj instanceof XtextResource) {
			_format((XtextResource) obj, document);
		} else if (obj instanceof EObject) {
			_format((EObject) obj, document);
		}
	}

	protected void format(io.toro.coder.mongo.mongoDsl.Object object, IFormattableDocument document) {
		// The finder covers only this object's own keywords, so commas of nested arrays or objects
		// are left to their own formatting.
		ISemanticRegionsFinder regions = textRegionExtensions.regionFor(object);
		ISemanticRegion open = regions.keyword("{");
		ISemanticRegion close = regions.keyword("}");
		if (object.getElements().isEmpty()) {
			// An empty object collapses to "{}" with nothing between the braces.
			document.append(open, IHiddenRegionFormatter::noSpace);
		} else {
			document.append(open, IHiddenRegionFormatter::newLine);
			document.prepend(close, IHiddenRegionFormatter::newLine);
			// Indents everything between the braces by one level; nested objects add a further
			// level when they are formatted.
			document.interior(open, close, IHiddenRegionFormatter::indent);
			for (ISemanticRegion comma : regions.keywords(",")) {
				document.prepend(comma, IHiddenRegionFormatter::noSpace);
				document.append(comma, IHiddenRegionFormatter::newLine);
			}
		}
		// Runs for both empty and non-empty objects; with no elements the loop does nothing.
		for (Element element : object.getElements()) {
			document.format(element);
		}
	}

	protected void format(Element element, IFormattableDocument document) {
		// Keeps the field tight against its colon with one space after it, as in "a: 1".
		ISemanticRegion colon = textRegionExtensions.regionFor(element).keyword(":");
		document.prepend(colon, IHiddenRegionFormatter::noSpace);
		document.append(colon, IHiddenRegionFormatter::oneSpace);
		document.format(element.getValue());
	}

	protected void format(Array array, IFormattableDocument document) {
		formatOneLine(textRegionExtensions.regionFor(array), "[", "]", document);
		// Each value is formatted in turn, so an object inside an array still gets its own
		// multi-line layout.
		array.getValues().forEach(document::format);
	}

	protected void format(BsonDataType dataType, IFormattableDocument document) {
		ISemanticRegionsFinder regions = textRegionExtensions.regionFor(dataType);
		// Together with the no-space rule before "(" this gives "new X(1, 2)" from "new   X ( 1 ,2
		// )".
		document.append(regions.keyword("new"), IHiddenRegionFormatter::oneSpace);
		document.prepend(regions.keyword("("), IHiddenRegionFormatter::noSpace);
		formatOneLine(regions, "(", ")", document);
		dataType.getParameters().forEach(document::format);
	}

	/** No space inside the brackets or before a comma, one after each comma. */
	private void formatOneLine(ISemanticRegionsFinder regions, String open, String close, IFormattableDocument document) {
		document.append(regions.keyword(open), IHiddenRegionFormatter::noSpace);
		document.prepend(regions.keyword(close), IHiddenRegionFormatter::noSpace);
		for (ISemanticRegion comma : regions.keywords(",")) {
			document.prepend(comma, IHiddenRegionFormatter::noSpace);
			document.append(comma, IHiddenRegionFormatter::oneSpace);
		}
	}
}
