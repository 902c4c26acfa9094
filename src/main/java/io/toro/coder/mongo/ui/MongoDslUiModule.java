/*
 * Adds to and overrides the inherited bindings for MongoDsl syntax coloring and for the custom
 * embedded editor's actions, builder, folding and quick assist. Each binding comes from the same
 * reflective method naming that the superclass uses.
 */
package io.toro.coder.mongo.ui;

import io.toro.coder.mongo.ui.embedded.CustomEmbeddedEditorActionsFactory;
import io.toro.coder.mongo.ui.embedded.CustomEmbeddedEditorBuilder;
import io.toro.coder.mongo.ui.embedded.CustomQuickAssistProcessor;
import io.toro.coder.mongo.ui.embedded.EmbeddedEditorFoldingStructureProvider;
import io.toro.coder.mongo.ui.highlighting.MongoDslHighlightingCalculator;
import io.toro.coder.mongo.ui.highlighting.MongoDslHighlightingConfiguration;
import io.toro.coder.mongo.ui.highlighting.MongoDslTokenToAttributeIdMapper;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.xtend.lib.annotations.FinalFieldsConstructor;
import org.eclipse.xtext.ide.editor.syntaxcoloring.ISemanticHighlightingCalculator;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorActions;
import org.eclipse.xtext.ui.editor.embedded.EmbeddedEditorFactory;
import org.eclipse.xtext.ui.editor.quickfix.XtextQuickAssistProcessor;
import org.eclipse.xtext.ui.editor.syntaxcoloring.AbstractAntlrTokenToAttributeIdMapper;
import org.eclipse.xtext.ui.editor.syntaxcoloring.IHighlightingConfiguration;

/** 
 * Use this class to register components to be used within the IDE.
 */
@FinalFieldsConstructor
public class MongoDslUiModule extends AbstractMongoDslUiModule {

	/**
	 * The highlighting configuration, the token mapper and the semantic calculator work together:
	 * the configuration defines styles, the mapper assigns lexer tokens to style ids, and the
	 * calculator adds styles taken from the parsed model.
	 */
	public Class<? extends IHighlightingConfiguration> bindIHighlightingConfiguration() {
		return MongoDslHighlightingConfiguration.class;
	}
	
	public Class<? extends AbstractAntlrTokenToAttributeIdMapper> bindAbstractAntlrTokenToAttributeIdMapper() {
		return MongoDslTokenToAttributeIdMapper.class;
	}
	
	public Class<? extends ISemanticHighlightingCalculator> bindISemanticHighlightingCalculator() {
		return MongoDslHighlightingCalculator.class;
	}
	
	public Class<? extends EmbeddedEditorActions.Factory> bindEmbeddedEditorActions$Factory() {
		return CustomEmbeddedEditorActionsFactory.class;
	}
	
	public Class<? extends EmbeddedEditorFactory.Builder> bindEmbeddedEditorBuilder() {
		return CustomEmbeddedEditorBuilder.class;
	}
	
	/**
	 * Only the bind prefix and the return type decide the binding, so this method makes the class
	 * its own key and injection points asking for EmbeddedEditorFoldingStructureProvider get it.
	 */
	public Class<? extends EmbeddedEditorFoldingStructureProvider> bindFoldingStructureProvider() {
		return EmbeddedEditorFoldingStructureProvider.class;
	}
	
	public Class<? extends XtextQuickAssistProcessor> bindQuickAssistProcessor() {
		return CustomQuickAssistProcessor.class;
	}
	

	/**
	 * The plugin is passed to DefaultUiModule; this module keeps no other state.
	 */
	public MongoDslUiModule(AbstractUIPlugin plugin) {
		super(plugin);
	}
}
