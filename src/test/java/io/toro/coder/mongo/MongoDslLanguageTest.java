/*
 * Each test parses query text through one injector built by the standalone setup, so the parser,
 * validator and formatter run with no UI. The parse helper is the shared entry: issues validates
 * the resource it loads, and format formats it through the node model. Issues are reduced to
 * "code@offset" strings, so one assertion checks both which check fired and where.
 */
package io.toro.coder.mongo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;

import io.toro.coder.mongo.mongoDsl.Array;
import io.toro.coder.mongo.mongoDsl.BooleanLiteral;
import io.toro.coder.mongo.mongoDsl.BsonDataType;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.NullLiteral;
import io.toro.coder.mongo.mongoDsl.NumberLiteral;
import io.toro.coder.mongo.mongoDsl.Parameter;
import io.toro.coder.mongo.mongoDsl.StringLiteral;
import io.toro.coder.mongo.mongoDsl.UndefinedLiteral;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.xtext.formatting2.FormatterRequest;
import org.eclipse.xtext.formatting2.IFormatter2;
import org.eclipse.xtext.formatting2.regionaccess.ITextRegionAccess;
import org.eclipse.xtext.formatting2.regionaccess.TextRegionAccessBuilder;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.util.LazyStringInputStream;
import org.eclipse.xtext.validation.CheckMode;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.validation.Issue;
import org.junit.Test;

/** The language itself: parser, validator and formatter, through the runtime injector. */
public class MongoDslLanguageTest {

	/**
	 * Built once for the class; createInjectorAndDoEMFRegistration also registers the language's
	 * EMF package, so the model classes resolve before the first parse.
	 */
	private static final Injector injector = new MongoDslStandaloneSetup().createInjectorAndDoEMFRegistration();

	private XtextResource parse(String text) throws IOException {
		// The .mongo extension of the URI selects the resource factory that the setup registered
		// for this language.
		XtextResource resource = (XtextResource) injector.getInstance(XtextResourceSet.class).createResource(URI.createURI("test.mongo"));
		// Loading parses the text; syntax errors are recorded in getErrors and not thrown, which
		// the syntax-error test relies on.
		resource.load(new LazyStringInputStream(text, "UTF-8"), null);
		return resource;
	}

	private List<String> issues(String text) throws IOException {
		List<Issue> issues = injector.getInstance(IResourceValidator.class).validate(parse(text), CheckMode.ALL, CancelIndicator.NullImpl);
		// For "{ a: 1, a: 2 }" the second field "a" starts at offset 8, giving "duplicateField@8".
		return issues.stream().map(issue -> issue.getCode() + "@" + issue.getOffset()).collect(Collectors.toList());
	}

	@Test
	public void parsesEveryKindOfValue() throws IOException {
		// Covers both quote styles, a nested operator object, an array holding a regex, a BSON
		// constructor call, null, undefined, a boolean and a {{...}} parameter.
		XtextResource resource = parse("{ name: 'a', \"qty\": { $gt: 5.5 }, tags: [\"x\", /ab+c/i], id: ObjectId(\"5f1\"),"
				+ " n: null, u: undefined, b: true, p: {{param}} }");
		assertTrue(resource.getErrors().isEmpty());
		List<Element> elements = ((io.toro.coder.mongo.mongoDsl.Object) resource.getContents().get(0)).getElements();
		// Quoted field names keep only their content: "qty" is read as qty.
		assertEquals("[name, qty, tags, id, n, u, b, p]", elements.stream().map(it -> it.getField().getName()).collect(Collectors.toList()).toString());
		assertEquals("a", ((StringLiteral) elements.get(0).getValue()).getValue());
		Element gt = ((io.toro.coder.mongo.mongoDsl.Object) elements.get(1).getValue()).getElements().get(0);
		assertEquals("$gt", gt.getField().getName());
		// Numbers keep their source text, so the value is the string "5.5".
		assertEquals("5.5", ((NumberLiteral) gt.getValue()).getValue());
		Array tags = (Array) elements.get(2).getValue();
		assertEquals("x", ((StringLiteral) tags.getValues().get(0)).getValue());
		// A regex is parsed as a StringLiteral that keeps its slashes and flags.
		assertEquals("/ab+c/i", ((StringLiteral) tags.getValues().get(1)).getValue());
		BsonDataType id = (BsonDataType) elements.get(3).getValue();
		assertEquals("ObjectId", id.getDataType());
		assertEquals("5f1", ((StringLiteral) id.getParameters().get(0)).getValue());
		assertTrue(elements.get(4).getValue() instanceof NullLiteral);
		assertTrue(elements.get(5).getValue() instanceof UndefinedLiteral);
		assertTrue(((BooleanLiteral) elements.get(6).getValue()).isIsTrue());
		assertEquals("param", ((Parameter) elements.get(7).getValue()).getName());
	}

	@Test
	public void missingValueIsASyntaxError() throws IOException {
		assertEquals(1, parse("{ a: , }").getErrors().size());
	}

	@Test
	public void validatesFieldsAndOperators() throws IOException {
		assertEquals("[duplicateField@8]", issues("{ a: 1, a: 2 }").toString());
		assertEquals("[unknownOperator@7]", issues("{ a: { $gtt: 1 } }").toString());
		List<Issue> unknown = injector.getInstance(IResourceValidator.class).validate(parse("{ a: { $gtt: 1 } }"), CheckMode.ALL, CancelIndicator.NullImpl);
		// The operator name passed as the extra argument of error in checkOperator comes back as
		// the issue's data.
		assertArrayEquals(new String[] { "$gtt" }, unknown.get(0).getData());
		// a field operator at the root and in a clause of $or, a top-level operator in a plain field's value
		assertEquals("[invalidOpPosition@2]", issues("{ $gt: 1 }").toString());
		// $in sits in an object held by an Array, not by an Element, so it is not a field's value.
		assertEquals("[invalidOpPosition@11]", issues("{ $or: [ { $in: [1] } ] }").toString());
		// $or is in the value of the plain field a, so the top-level check fails at offset 7.
		assertEquals("[invalidOpPosition@7]", issues("{ a: { $or: [] } }").toString());
		// $elemMatch, $gte and $not each sit in a field's value, $in sits in the value of $not,
		// and $set is at the root, so no check fails.
		assertEquals("[]", issues("{ $or: [ { a: { $elemMatch: { b: { $gte: 1, $not: { $in: [2] } } } } } ], $set: { c: 1 } }").toString());
	}

	private String format(String text) throws IOException {
		// The formatter records its replacements in the request, and the rewriter applies them to
		// the original text.
		ITextRegionAccess regions = injector.getInstance(TextRegionAccessBuilder.class).forNodeModel(parse(text)).create();
		FormatterRequest request = injector.getInstance(FormatterRequest.class).setTextRegionAccess(regions);
		return regions.getRewriter().renderToString(injector.getInstance(IFormatter2.class).format(request));
	}

	@Test
	public void formatsObjectsOnSeparateLinesAndArraysOnOne() throws IOException {
		String formatted = "{\n\ta: 1,\n\tb: {\n\t\t$gt: 2\n\t},\n\tc: [1, 2],\n\td: {},\n\te: new ObjectId(\"x\"),\n\tf: {{name}}\n}";
		// Objects get one element per line, indented with tabs. Arrays and their inner spaces
		// collapse onto one line with ", ", an empty object becomes {}, and "new ObjectId" and
		// {{name}} lose their extra spaces.
		assertEquals(formatted, format("{a:1,b:{$gt:2},c:[ 1,2 ],d:{ },e:new   ObjectId( \"x\" ),f:{{ name }}}"));
		// Formatting already formatted text must change nothing.
		assertEquals(formatted, format(formatted));
	}
}
