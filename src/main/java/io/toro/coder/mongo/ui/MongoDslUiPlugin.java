/*
 * Starts the MongoDsl UI bundle and then replaces the editor's error and warning annotation icons
 * with Coder's own images, separately for problems with quick fixes and problems without them.
 */
package io.toro.coder.mongo.ui;

import io.toro.coder.mongo.dsl.ui.internal.DslActivator;
import io.toro.coder.ui.CoderUIPlugin;

import org.eclipse.xtext.ui.internal.XtextPluginImages;
import org.osgi.framework.BundleContext;

public class MongoDslUiPlugin extends DslActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Each put replaces the image Xtext keeps for that annotation type, so editors show these
		// icons from then on.
		XtextPluginImages.getAnnotationImagesNonfixable().put(
				"org.eclipse.xtext.ui.editor.error",
						CoderUIPlugin.getImage("error"));
		XtextPluginImages.getAnnotationImagesNonfixable().put(
				"org.eclipse.xtext.ui.editor.warning",
						CoderUIPlugin.getImage("warning"));
		XtextPluginImages.getAnnotationImagesFixable().put(
				"org.eclipse.xtext.ui.editor.error",
						CoderUIPlugin.getImage("quickfix_error"));
		XtextPluginImages.getAnnotationImagesFixable().put(
				"org.eclipse.xtext.ui.editor.warning",
						CoderUIPlugin.getImage("quickfix_warning"));
	}
}
