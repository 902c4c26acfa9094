/*
 * The start: does the host's part, as TORO Coder does, with the workbench stand-in. It opens a window holding the
 * embedded Mongo query viewer on the query file named on the command line, with the sample collection document
 * beside this file (collection.mongo) for content assist.
 */
package io.toro.coder.mongo.workbench;

import io.toro.coder.mongo.CollectionDocumentAdapter;
import io.toro.coder.mongo.ui.embedded.EmbeddedMongoQueryViewerFactory;
import io.toro.coder.mongo.ui.embedded.EmbeddedQueryParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditor;

public class QueryViewerExample {

	public static void main(String[] args) throws Exception {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("Mongo query - " + args[0]);
		shell.setLayout(new FillLayout());
		open(shell, new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
		shell.setSize(640, 320);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * @return the query viewer, in the parent, on the query
	 */
	public static EmbeddedEditor open(Composite parent, String query) throws Exception {
		WorkbenchStandIn.start();
		String sample = new String(QueryViewerExample.class.getResourceAsStream("collection.mongo").readAllBytes(), StandardCharsets.UTF_8);
		io.toro.coder.mongo.mongoDsl.Object document = (io.toro.coder.mongo.mongoDsl.Object) new EmbeddedQueryParser().parse(sample);
		EmbeddedEditor editor = EmbeddedMongoQueryViewerFactory.newQueryViewer(parent,
				Collections.singletonList(new CollectionDocumentAdapter(document)), builder -> builder.showErrorAndWarningAnnotations());
		// the viewer's resource starts as the empty query "{}": the query replaces it
		editor.createPartialEditor("", "{}", "", false).updateModel(query);
		return editor;
	}
}
