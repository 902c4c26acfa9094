/*
 * Opens one query viewer for the whole class through QueryViewerExample.open, then checks content
 * assist, quick fixes, highlighting, labels, outline and viewer actions through the services of
 * the plug-in's injector. The viewer's document is shared, so each test first puts in the text it
 * needs through show. Show waits, pumping the SWT event loop, until the viewer has reparsed that
 * text. The collection document that open attaches is what the field proposals are drawn from.
 */
package io.toro.coder.mongo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Iterators;
import com.google.inject.Injector;

import io.toro.coder.mongo.MongoOperatorProvider;
import io.toro.coder.mongo.dsl.ui.internal.DslActivator;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Value;
import io.toro.coder.mongo.ui.embedded.CustomQuickAssistProcessor;
import io.toro.coder.mongo.ui.embedded.EmbeddedQueryParser;
import io.toro.coder.mongo.ui.labeling.MongoDslLabelProvider;
import io.toro.coder.mongo.ui.quickfix.MongoDslQuickfixProvider;
import io.toro.coder.mongo.workbench.QueryViewerExample;
import io.toro.coder.ui.CoderUIPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.xtext.ide.editor.syntaxcoloring.ISemanticHighlightingCalculator;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.ui.editor.contentassist.ConfigurableCompletionProposal;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditor;
import org.eclipse.xtext.ui.editor.model.IXtextDocument;
import org.eclipse.xtext.ui.editor.model.edit.IModificationContext;
import org.eclipse.xtext.ui.editor.outline.IOutlineNode;
import org.eclipse.xtext.ui.editor.outline.IOutlineTreeProvider;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolution;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionAcceptor;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionProvider;
import org.eclipse.xtext.ui.editor.quickfix.XtextQuickAssistProcessor;
import org.eclipse.xtext.ui.editor.syntaxcoloring.AbstractAntlrTokenToAttributeIdMapper;
import org.eclipse.xtext.ui.editor.syntaxcoloring.IHighlightingConfiguration;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.validation.CheckMode;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.validation.Issue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The editor services, each through the plug-in's injector, on the query viewer that the start opens. */
public class MongoDslEditorTest {

	private static Shell shell;

	private static EmbeddedEditor viewer;

	private static Injector injector;

	/**
	 * A separate provider instance gives the expected map from operator name to description for
	 * both content assist and labels.
	 */
	private static final Map<String, String> OPERATORS = new MongoOperatorProvider().getOperators();

	@BeforeClass
	public static void openViewer() throws Exception {
		// Display.getDefault makes the test thread the UI thread; waitFor's Display.getCurrent
		// relies on every test running on this same thread.
		shell = new Shell(Display.getDefault());
		viewer = QueryViewerExample.open(shell, "{}");
		// The key is the language name that the generator configures.
		injector = DslActivator.getInstance().getInjector("io.toro.coder.mongo.MongoDsl");
	}

	@AfterClass
	public static void closeViewer() {
		// Disposing the shell also disposes the viewer's widgets.
		shell.dispose();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms and fails with "timed out" once 10000 ms pass with the condition still
		// false.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Drains every pending UI event, so the viewer's deferred reparse and annotation
			// updates can run. readAndDispatch returns false once the queue is empty.
			while (Display.getCurrent().readAndDispatch()) {
			}
		}
	}

	/** Puts the text into the viewer and waits until the viewer's model is parsed from it. */
	private static IXtextDocument show(String text) throws InterruptedException {
		IXtextDocument document = viewer.getDocument();
		document.set(text);
		// Comparing the root node's text with the new text waits for this exact reparse and not
		// for a model left by the previous call.
		waitFor(() -> text.equals(document.readOnly(it -> it.getParseResult().getRootNode().getText())));
		return document;
	}

	private static Issue issue(String text) throws InterruptedException {
		// Validates the viewer's resource under its read lock and takes the first issue; get(0)
		// throws when the text has no issue.
		return show(text).readOnly(it -> injector.getInstance(IResourceValidator.class).validate(it, CheckMode.ALL, CancelIndicator.NullImpl).get(0));
	}

	/** @return the replacement strings of the proposals at the '|' of the text, those of operators or of fields */
	private static List<ConfigurableCompletionProposal> proposals(String text, boolean operators) throws InterruptedException {
		// The '|' is removed before the text is shown. Every character before it is unchanged, so
		// its index in the original string is the cursor offset.
		show(text.replace("|", ""));
		ICompletionProposal[] proposals = injector.getInstance(IContentAssistProcessor.class).computeCompletionProposals(viewer.getViewer(), text.indexOf('|'));
		// Operator proposals are recognised by a leading "$" and field proposals by ": " in the
		// replacement; all others are dropped. The cast throws if any proposal is of another
		// class.
		return Stream.of(proposals).map(ConfigurableCompletionProposal.class::cast)
				.filter(it -> operators ? it.getReplacementString().startsWith("$") : it.getReplacementString().contains(": ")).collect(Collectors.toList());
	}

	private static String replacements(List<ConfigurableCompletionProposal> proposals) {
		// Sorted so the assertions don't depend on the order of the proposals.
		return proposals.stream().map(ConfigurableCompletionProposal::getReplacementString).sorted().collect(Collectors.toList()).toString();
	}

	@Test
	public void contentAssistProposesOperatorsAndTheFieldsOfTheCollectionDocument() throws Exception {
		Map<String, String> operators = new TreeMap<>();
		// Keyed by replacement with the description as its value, so assertEquals compares every
		// name and description against the provider's map.
		proposals("{ a: { | } }", true).forEach(it -> operators.put(it.getReplacementString(), (String) it.getAdditionalProposalInfo(null)));
		assertEquals(OPERATORS, operators);
		assertEquals("[$geoIntersects, $geoWithin, $geometry, $gt, $gte]", replacements(proposals("{ a: { $g| } }", true)));
		// the collection document: { name, age, address: { city, zip }, tags: [...], orders: [{ item, qty }] }
		List<ConfigurableCompletionProposal> fields = proposals("{ name: 'a', a| }", false);
		// The field "name" is already in the object and is not proposed. Object fields end in "{
		// }", array fields in "[ ]" and other fields in ": ".
		assertEquals("[address: { }, age: , orders: [ ], tags: [ ]]", replacements(fields));
		// In "address: { }" the braces are at 9 and 11, so cursor 11 lands inside them, after the
		// space.
		assertEquals(11, fields.stream().filter(it -> it.getReplacementString().startsWith("address")).findFirst().get().getCursorPosition());
		// Inside address, getPath gives [address], so the proposals come from that object of the
		// collection document.
		assertEquals("[city: , zip: ]", replacements(proposals("{ address: { | } }", false)));
		// getPath skips the operator $elemMatch, giving [orders]; findChildObject then enters the
		// first object of the orders array.
		assertEquals("[item: , qty: ]", replacements(proposals("{ orders: { $elemMatch: { | } } }", false)));
		// Only Elements add path steps, so the nested arrays of the query leave the path at
		// [orders].
		assertEquals("[item: , qty: ]", replacements(proposals("{ orders: [[ { | } ]] }", false)));
	}

	@Test
	public void quickFixesReplaceAnUnknownOperatorAndRemoveADuplicateField() throws Exception {
		Issue unknown = issue("{ a: { $gtt: 1 } }");
		List<String> labels = injector.getInstance(IssueResolutionProvider.class).getResolutions(unknown).stream().map(IssueResolution::getLabel).collect(Collectors.toList());
		// Labels end with a space. The first two must be $gt and $gte in that order, and $lt must
		// also be offered.
		assertEquals(Arrays.asList("Replace with '$gt' ", "Replace with '$gte' "), labels.subList(0, 2));
		assertTrue(labels.contains("Replace with '$lt' "));
		// The cast fails unless the injector binds the quick-assist processor to
		// CustomQuickAssistProcessor. That processor must give the same labels, in the same order,
		// as the provider.
		CustomQuickAssistProcessor processor = (CustomQuickAssistProcessor) injector.getInstance(XtextQuickAssistProcessor.class);
		List<IssueResolution> resolutions = new ArrayList<>();
		processor.getResolutions(unknown, viewer.getDocument()).forEach(resolutions::add);
		assertEquals(labels, resolutions.stream().map(IssueResolution::getLabel).collect(Collectors.toList()));
		// Applying the first resolution rewrites the viewer's document in place.
		resolutions.get(0).apply();
		assertEquals("{ a: { $gt: 1 } }", viewer.getDocument().get());

		Issue duplicate = issue("{ a: 1, b: 2, a: 3 }");
		IssueResolutionAcceptor acceptor = injector.getInstance(IssueResolutionAcceptor.class);
		// Calls the fix method directly with a fresh acceptor and leaves the provider's lookup out
		// of it.
		injector.getInstance(MongoDslQuickfixProvider.class).fixDuplicateField(duplicate, acceptor);
		// The context returns the viewer's document for any URI, so the modification edits that
		// document.
		acceptor.getIssueResolutions().get(0).getModification().apply(new IModificationContext() {
			@Override
			public IXtextDocument getXtextDocument(URI uri) {
				return viewer.getDocument();
			}

			@Override
			public IXtextDocument getXtextDocument() {
				return viewer.getDocument();
			}
		});
		// Whitespace is collapsed because the removal may leave different spacing around the
		// remaining elements.
		assertEquals("{ a: 1, b: 2 }", viewer.getDocument().get().replaceAll("\\s+", " "));
	}

	@Test
	public void highlightsFieldsOperatorsRegexesDataTypesAndParameters() throws Exception {
		String text = "{ a: 1, $or: [], \"$gt\": /x/i, 'b': ObjectId(\"1\"), p: {{q}} }";
		// Parses outside the viewer; the model's resource is the one the highlighter reads.
		XtextResource resource = (XtextResource) new EmbeddedQueryParser().parse(text).eResource();
		List<String> styles = new ArrayList<>();
		injector.getInstance(ISemanticHighlightingCalculator.class).provideHighlightingFor(resource,
				(offset, length, ids) -> styles.add(text.substring(offset, offset + length) + "=" + ids[0]), CancelIndicator.NullImpl);
		// A quoted "$gt" is still styled as an operator and a quoted 'b' as a field. containsAll
		// lets other ranges appear as well.
		assertTrue(styles.toString(), styles.containsAll(Arrays.asList("a=field", "$or=operator", "\"$gt\"=operator", "/x/i=regex",
				"'b'=field", "ObjectId=bsonDataType", "{{q}}=parameter")));
		// Tokens of unquoted strings map to the "string" style.
		assertEquals("string", injector.getInstance(AbstractAntlrTokenToAttributeIdMapper.class).getId(
				io.toro.coder.mongo.parser.antlr.internal.InternalMongoDslLexer.RULE_UNQUOTED_STRING));
		List<String> ids = new ArrayList<>();
		// configure reports each style id the configuration defines, and the semantic ids must all
		// be among them.
		injector.getInstance(IHighlightingConfiguration.class).configure((id, name, style) -> ids.add(id));
		assertTrue(ids.containsAll(Arrays.asList("operator", "parameter", "field", "regex", "bsonDataType")));
	}

	@Test
	public void labelsFieldsAndValues() {
		ILabelProvider labels = injector.getInstance(ILabelProvider.class);
		List<Element> elements = ((io.toro.coder.mongo.mongoDsl.Object) new EmbeddedQueryParser().parse("{ $gt: 1, a: 1, b: 1.5,"
				+ " c: NumberLong(\"2\"), d: BinData(0, \"x\"), e: { x: 1, y: 2 }, f: [1], g: true, h: null, i: 's' }")).getElements();
		// An operator field is labelled with its description, and a plain field with its name.
		assertEquals(OPERATORS.get("$gt"), labels.getText(elements.get(0).getField()));
		assertEquals("a", labels.getText(elements.get(1).getField()));
		// Drops the $gt element so that only the values of the plain fields remain.
		List<Value> values = elements.stream().skip(1).map(Element::getValue).collect(Collectors.toList());
		// The numbers 1 and 1.5 give Int32 and Decimal128, and NumberLong gives Int64. An object
		// shows its element count as {2}.
		assertEquals("[Int32, Decimal128, Int64, Binary, {2}, [1], Boolean, Undefined, String]",
				values.stream().map(MongoDslLabelProvider::getDisplayType).collect(Collectors.toList()).toString());
		// BinData's displayed value is its first parameter, 0.
		assertEquals("[1, 1.5, 2, 0, {2}, [1], true, null, s]",
				values.stream().map(MongoDslLabelProvider::getDisplayValue).collect(Collectors.toList()).toString());
		// The value 1 is coloured as a number, true as a keyword and 's' as a string.
		assertSame(CoderUIPlugin.getColor("CODER_COLOR_NUMBER"), MongoDslLabelProvider.getStyledDisplayValue(values.get(0)).getStyleRanges()[0].foreground);
		assertSame(CoderUIPlugin.getColor("CODER_COLOR_KEYWORD"), MongoDslLabelProvider.getStyledDisplayValue(values.get(6)).getStyleRanges()[0].foreground);
		assertSame(CoderUIPlugin.getColor("CODER_COLOR_STRING"), MongoDslLabelProvider.getStyledDisplayValue(values.get(8)).getStyleRanges()[0].foreground);
		values.forEach(it -> assertNotNull(MongoDslLabelProvider.toImage(it)));
		// Two calls must return the very same overlaid image, and it must differ from the plain
		// object image.
		assertSame(CoderUIPlugin.getImageWithOverlay("object", "array_overlay", IDecoration.BOTTOM_RIGHT), MongoDslLabelProvider.toImage(values.get(5)));
		assertNotSame(CoderUIPlugin.getImage("object"), MongoDslLabelProvider.toImage(values.get(5)));
	}

	@Test
	public void outlinesTheElementsOfTheRootObjectAndTheirChildren() throws Exception {
		IOutlineNode root = injector.getInstance(IOutlineTreeProvider.class).createRoot(show("{ a: 1, b: { c: 1 }, d: [{ e: 1 }] }"));
		// a has a plain value; b and d hold an object and an array, so they have children.
		assertEquals("[false, true, true]", root.getChildren().stream().map(IOutlineNode::hasChildren).collect(Collectors.toList()).toString());
		assertEquals("c", root.getChildren().get(1).getChildren().get(0).getText().toString());
		// The array's node holds a node for its object, and that node holds e.
		assertEquals("e", root.getChildren().get(2).getChildren().get(0).getChildren().get(0).getText().toString());
	}

	@Test
	public void viewerFormatsFoldsAndMarksErrors() throws Exception {
		IXtextDocument document = show("{a:1,b:{$gt:2},c:[1,2]}");
		StyledText text = viewer.getViewer().getTextWidget();
		Event ctrlShiftF = new Event();
		ctrlShiftF.keyCode = 'f';
		// MOD1 and MOD2 are held together with the 'f' key, and the listener must act on the
		// key-down event.
		ctrlShiftF.stateMask = SWT.MOD1 | SWT.MOD2;
		text.notifyListeners(SWT.KeyDown, ctrlShiftF);
		// The document is checked right after the event, so the formatting must happen
		// synchronously.
		assertEquals("{\n\ta: 1,\n\tb: {\n\t\t$gt: 2\n\t},\n\tc: [1, 2]\n}", document.get());
		// Waits until the projection model holds two folding annotations for the formatted text.
		waitFor(() -> Iterators.size(viewer.getViewer().getProjectionAnnotationModel().getAnnotationIterator()) == 2);

		// Sending SWT.Show lets the listeners that fill the menu when it is shown run before its
		// items are read.
		text.getMenu().notifyListeners(SWT.Show, new Event());
		List<String> items = Stream.of(text.getMenu().getItems()).map(MenuItem::getText).collect(Collectors.toList());
		assertTrue(items.toString(), items.contains("&Find/Replace...") && items.stream().anyMatch(it -> it.startsWith("Format")));

		show("{ a: { $gtt: 1 } }");
		// Waits for an Xtext error annotation whose text names $gtt, marked after the reparse.
		waitFor(() -> Iterators.any(viewer.getViewer().getAnnotationModel().getAnnotationIterator(),
				it -> it.getType().equals("org.eclipse.xtext.ui.editor.error") && it.getText().contains("$gtt")));
	}
}
