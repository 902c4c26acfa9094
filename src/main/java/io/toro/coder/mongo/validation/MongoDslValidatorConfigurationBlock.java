/*
 * Supplies what AbstractValidatorConfigurationBlock needs beyond its defaults: an empty settings
 * page, no settings checks, a build job to revalidate, and the text of the rebuild prompt.
 */
package io.toro.coder.mongo.validation;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.xtext.ui.validation.AbstractValidatorConfigurationBlock;

/**
 * The validation preferences of the Mongo query language. Its issues are all errors, so it has no settings of its own.
 */
public class MongoDslValidatorConfigurationBlock extends AbstractValidatorConfigurationBlock {

	@Override
	protected void fillSettingsPage(Composite composite, int nColumns, int defaultIndent) {
	}

	@Override
	protected Job getBuildJob(IProject project) {
		// Holds the workspace build rule, so it does not run alongside other builds; setUser(true)
		// shows its progress to the user.
		Job buildJob = new BuildJob("Validating MongoDsl", project);
		buildJob.setRule(ResourcesPlugin.getWorkspace().getRuleFactory().buildRule());
		buildJob.setUser(true);
		return buildJob;
	}

	@Override
	protected String[] getFullBuildDialogStrings(boolean workspaceSettings) {
		// The first string is the dialog title and the second its message.
		return new String[] { "Validation Settings Changed",
				"The validation settings have changed. A full rebuild is required for them to take effect. Rebuild now?" };
	}

	@Override
	protected void validateSettings(String changedKey, String oldValue, String newValue) {
	}
}
