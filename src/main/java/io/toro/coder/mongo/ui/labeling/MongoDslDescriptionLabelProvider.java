package io.toro.coder.mongo.ui.labeling;

import org.eclipse.xtext.ui.label.DefaultDescriptionLabelProvider;

/**
 * Provides labels for IEObjectDescriptions and IResourceDescriptions.
 */
@SuppressWarnings("all")
public class MongoDslDescriptionLabelProvider extends DefaultDescriptionLabelProvider {
}
