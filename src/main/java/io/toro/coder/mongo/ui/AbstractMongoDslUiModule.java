/*
 * Guice module for the MongoDsl language's Eclipse editor. Each bindX method returns the
 * implementation class for the type in its return signature, each provideX method returns a
 * Provider, and each configureX method registers bindings directly on the Binder. DefaultUiModule
 * finds these public methods by reflection when the injector is built, so a method takes effect
 * only by following this naming, and a subclass replaces a binding by overriding the method of the
 * same name. The bindings wire content assist, highlighting, building, labeling, outline, quick
 * fixes, rename refactoring, templates and the compare viewer to MongoDsl classes or to default
 * Xtext classes.
 */
package io.toro.coder.mongo.ui;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.name.Names;

import io.toro.coder.mongo.ide.contentassist.antlr.internal.InternalMongoDslLexer;
import io.toro.coder.mongo.validation.MongoDslValidatorConfigurationBlock;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.xtext.builder.BuilderParticipant;
import org.eclipse.xtext.builder.EclipseOutputConfigurationProvider;
import org.eclipse.xtext.builder.IXtextBuilderParticipant;
import org.eclipse.xtext.builder.builderState.IBuilderState;
import org.eclipse.xtext.builder.clustering.CurrentDescriptions;
import org.eclipse.xtext.builder.impl.PersistentDataAwareDirtyResource;
import org.eclipse.xtext.builder.nature.NatureAddingEditorCallback;
import org.eclipse.xtext.generator.IContextualOutputConfigurationProvider;
import org.eclipse.xtext.ide.editor.contentassist.antlr.IContentAssistParser;
import org.eclipse.xtext.parser.antlr.LexerProvider;
import org.eclipse.xtext.resource.containers.IAllContainersState;
import org.eclipse.xtext.ui.DefaultUiModule;
import org.eclipse.xtext.ui.codetemplates.ui.partialEditing.IPartialEditingContentAssistContextFactory;
import org.eclipse.xtext.ui.codetemplates.ui.partialEditing.PartialEditingContentAssistContextFactory;
import org.eclipse.xtext.ui.codetemplates.ui.preferences.TemplatesLanguageConfiguration;
import org.eclipse.xtext.ui.codetemplates.ui.registry.LanguageRegistry;
import org.eclipse.xtext.ui.editor.DocumentBasedDirtyResource;
import org.eclipse.xtext.ui.editor.IXtextEditorCallback;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.FQNPrefixMatcher;
import org.eclipse.xtext.ui.editor.contentassist.IContentProposalProvider;
import org.eclipse.xtext.ui.editor.contentassist.IProposalConflictHelper;
import org.eclipse.xtext.ui.editor.contentassist.PrefixMatcher;
import org.eclipse.xtext.ui.editor.contentassist.antlr.AntlrProposalConflictHelper;
import org.eclipse.xtext.ui.editor.contentassist.antlr.DelegatingContentAssistContextFactory;
import org.eclipse.xtext.ui.editor.formatting.IContentFormatterFactory;
import org.eclipse.xtext.ui.editor.formatting2.ContentFormatterFactory;
import org.eclipse.xtext.ui.editor.outline.IOutlineTreeProvider;
import org.eclipse.xtext.ui.editor.outline.impl.IOutlineTreeStructureProvider;
import org.eclipse.xtext.ui.editor.preferences.IPreferenceStoreInitializer;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionProvider;
import org.eclipse.xtext.ui.editor.templates.XtextTemplatePreferencePage;
import org.eclipse.xtext.ui.refactoring.IDependentElementsCalculator;
import org.eclipse.xtext.ui.refactoring.IReferenceUpdater;
import org.eclipse.xtext.ui.refactoring.IRenameRefactoringProvider;
import org.eclipse.xtext.ui.refactoring.IRenameStrategy;
import org.eclipse.xtext.ui.refactoring.impl.DefaultDependentElementsCalculator;
import org.eclipse.xtext.ui.refactoring.impl.DefaultReferenceUpdater;
import org.eclipse.xtext.ui.refactoring.impl.DefaultRenameRefactoringProvider;
import org.eclipse.xtext.ui.refactoring.impl.DefaultRenameStrategy;
import org.eclipse.xtext.ui.refactoring.ui.DefaultRenameSupport;
import org.eclipse.xtext.ui.refactoring.ui.IRenameSupport;
import org.eclipse.xtext.ui.refactoring.ui.RefactoringPreferences;
import org.eclipse.xtext.ui.shared.Access;
import org.eclipse.xtext.ui.validation.AbstractValidatorConfigurationBlock;

/**
 * Holds no fields of its own; MongoDslUiModule extends it to add or override bindings.
 */
public abstract class AbstractMongoDslUiModule extends DefaultUiModule {
	
	/**
	 * The plugin is kept by DefaultUiModule for its own plugin-scoped bindings.
	 */
	public AbstractMongoDslUiModule(AbstractUIPlugin plugin) {
		super(plugin);
	}
	
	/**
	 * Visible containers follow the Java projects' classpath, so cross-file references resolve
	 * only to resources that the Java build path makes reachable.
	 */
	public Provider<? extends IAllContainersState> provideIAllContainersState() {
		return Access.getJavaProjectsState();
	}
	
	public Class<? extends IProposalConflictHelper> bindIProposalConflictHelper() {
		return AntlrProposalConflictHelper.class;
	}
	
	/**
	 * The named keys in these configure methods must match the names Xtext injects with, character
	 * for character; a typo creates a different key that no Xtext class asks for.
	 */
	public void configureContentAssistLexer(Binder binder) {
		binder.bind(org.eclipse.xtext.ide.editor.contentassist.antlr.internal.Lexer.class).annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.CONTENT_ASSIST")).to(InternalMongoDslLexer.class);
	}
	
	/**
	 * The fully qualified class is required because the imported InternalMongoDslLexer is the
	 * content-assist lexer from the ide package, while highlighting uses the parser's lexer, which
	 * has the same simple name.
	 */
	public void configureHighlightingLexer(Binder binder) {
		binder.bind(org.eclipse.xtext.parser.antlr.Lexer.class).annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.HIGHLIGHTING")).to(io.toro.coder.mongo.parser.antlr.internal.InternalMongoDslLexer.class);
	}
	
	public void configureHighlightingTokenDefProvider(Binder binder) {
		// Pairs with the highlighting lexer above so that its token type numbers can be mapped to
		// token names.
		binder.bind(org.eclipse.xtext.parser.antlr.ITokenDefProvider.class).annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.HIGHLIGHTING")).to(org.eclipse.xtext.parser.antlr.AntlrTokenDefProvider.class);
	}
	
	public Class<? extends ContentAssistContext.Factory> bindContentAssistContext$Factory() {
		return DelegatingContentAssistContextFactory.class;
	}
	
	public Class<? extends IContentAssistParser> bindIContentAssistParser() {
		return io.toro.coder.mongo.ide.contentassist.antlr.MongoDslParser.class;
	}
	
	/**
	 * LexerProvider creates a new lexer on each request, so separate content-assist runs do not
	 * share lexer state.
	 */
	public void configureContentAssistLexerProvider(Binder binder) {
		binder.bind(InternalMongoDslLexer.class).toProvider(LexerProvider.create(InternalMongoDslLexer.class));
	}
	
	public Class<? extends AbstractValidatorConfigurationBlock> bindAbstractValidatorConfigurationBlock() {
		return MongoDslValidatorConfigurationBlock.class;
	}
	
	public Class<? extends PrefixMatcher> bindPrefixMatcher() {
		return FQNPrefixMatcher.class;
	}
	
	public Class<? extends IDependentElementsCalculator> bindIDependentElementsCalculator() {
		return DefaultDependentElementsCalculator.class;
	}
	
	/**
	 * During a build, global scoping reads descriptions from the resource set being built rather
	 * than from the persisted index.
	 */
	public void configureIResourceDescriptionsBuilderScope(Binder binder) {
		binder.bind(org.eclipse.xtext.resource.IResourceDescriptions.class).annotatedWith(Names.named("org.eclipse.xtext.scoping.namespaces.DefaultGlobalScopeProvider.BUILDER_SCOPE")).to(CurrentDescriptions.ResourceSetAware.class);
	}
	
	/**
	 * When a MongoDsl file is opened in a project without the Xtext nature, this callback offers
	 * to add the nature, which the builder needs.
	 */
	public Class<? extends IXtextEditorCallback> bindIXtextEditorCallback() {
		return NatureAddingEditorCallback.class;
	}
	
	public Class<? extends IContextualOutputConfigurationProvider> bindIContextualOutputConfigurationProvider() {
		return EclipseOutputConfigurationProvider.class;
	}
	
	/**
	 * PersistentDataAwareDirtyResource, bound below, reads the builder's persisted state through
	 * this key when it handles dirty editors.
	 */
	public void configureIResourceDescriptionsPersisted(Binder binder) {
		binder.bind(org.eclipse.xtext.resource.IResourceDescriptions.class).annotatedWith(Names.named("org.eclipse.xtext.builder.impl.PersistentDataAwareDirtyResource.PERSISTED_DESCRIPTIONS")).to(IBuilderState.class);
	}
	
	public Class<? extends DocumentBasedDirtyResource> bindDocumentBasedDirtyResource() {
		return PersistentDataAwareDirtyResource.class;
	}
	
	public Class<? extends IXtextBuilderParticipant> bindIXtextBuilderParticipant() {
		return BuilderParticipant.class;
	}
	
	/**
	 * Called once while the module is configured, so the workspace root is bound as a fixed
	 * instance and the workspace must already be available at that point.
	 */
	public org.eclipse.core.resources.IWorkspaceRoot bindIWorkspaceRootToInstance() {
		return org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot();
	}
	
	/**
	 * Distinct names let several preference initializers exist as separate bindings of the same
	 * interface.
	 */
	public void configureBuilderPreferenceStoreInitializer(Binder binder) {
		binder.bind(org.eclipse.xtext.ui.editor.preferences.IPreferenceStoreInitializer.class).annotatedWith(Names.named("builderPreferenceInitializer")).to(org.eclipse.xtext.builder.preferences.BuilderPreferenceAccess.Initializer.class);
	}
	
	public Class<? extends IContentFormatterFactory> bindIContentFormatterFactory() {
		return ContentFormatterFactory.class;
	}
	
	/**
	 * The unannotated binding labels model objects; the annotated binding below gives a separate
	 * provider for index descriptions.
	 */
	public Class<? extends org.eclipse.jface.viewers.ILabelProvider> bindILabelProvider() {
		return io.toro.coder.mongo.ui.labeling.MongoDslLabelProvider.class;
	}
	
	public void configureResourceUIServiceLabelProvider(Binder binder) {
		binder.bind(org.eclipse.jface.viewers.ILabelProvider.class).annotatedWith(org.eclipse.xtext.ui.resource.ResourceServiceDescriptionLabelProvider.class).to(io.toro.coder.mongo.ui.labeling.MongoDslDescriptionLabelProvider.class);
	}
	
	/**
	 * One class serves both the outline content and its tree structure, so a change to it affects
	 * both interfaces.
	 */
	public Class<? extends IOutlineTreeProvider> bindIOutlineTreeProvider() {
		return io.toro.coder.mongo.ui.outline.MongoDslOutlineTreeProvider.class;
	}
	
	public Class<? extends IOutlineTreeStructureProvider> bindIOutlineTreeStructureProvider() {
		return io.toro.coder.mongo.ui.outline.MongoDslOutlineTreeProvider.class;
	}
	
	public Class<? extends IssueResolutionProvider> bindIssueResolutionProvider() {
		return io.toro.coder.mongo.ui.quickfix.MongoDslQuickfixProvider.class;
	}
	
	public Class<? extends IContentProposalProvider> bindIContentProposalProvider() {
		return io.toro.coder.mongo.ui.contentassist.MongoDslProposalProvider.class;
	}
	
	public void configureIPreferenceStoreInitializer(Binder binder) {
		binder.bind(IPreferenceStoreInitializer.class).annotatedWith(Names.named("RefactoringPreferences")).to(RefactoringPreferences.Initializer.class);
	}
	
	public Class<? extends IRenameStrategy> bindIRenameStrategy() {
		return DefaultRenameStrategy.class;
	}
	
	public Class<? extends IReferenceUpdater> bindIReferenceUpdater() {
		return DefaultReferenceUpdater.class;
	}
	
	public Class<? extends IRenameRefactoringProvider> bindIRenameRefactoringProvider() {
		return DefaultRenameRefactoringProvider.class;
	}
	
	public Class<? extends IRenameSupport.Factory> bindIRenameSupport$Factory() {
		return DefaultRenameSupport.Factory.class;
	}
	
	/**
	 * The templates configuration and the language registry come from the shared code-templates
	 * activator and are not created by this injector.
	 */
	public Provider<? extends TemplatesLanguageConfiguration> provideTemplatesLanguageConfiguration() {
		return org.eclipse.xtext.ui.codetemplates.ui.AccessibleCodetemplatesActivator.getTemplatesLanguageConfigurationProvider();
	}
	
	public Provider<? extends LanguageRegistry> provideLanguageRegistry() {
		return org.eclipse.xtext.ui.codetemplates.ui.AccessibleCodetemplatesActivator.getLanguageRegistry();
	}
	
	/**
	 * Eager singleton: the registrar is created once, as soon as the injector is built, rather
	 * than on first use.
	 */
	@org.eclipse.xtext.service.SingletonBinding(eager=true)
	public Class<? extends org.eclipse.xtext.ui.codetemplates.ui.registry.LanguageRegistrar> bindLanguageRegistrar() {
		return org.eclipse.xtext.ui.codetemplates.ui.registry.LanguageRegistrar.class;
	}
	
	public Class<? extends XtextTemplatePreferencePage> bindXtextTemplatePreferencePage() {
		return org.eclipse.xtext.ui.codetemplates.ui.preferences.AdvancedTemplatesPreferencePage.class;
	}
	
	/**
	 * Code-template editing parses snippets with this partial parser and builds assist contexts
	 * with the factory below.
	 */
	public Class<? extends org.eclipse.xtext.ide.editor.partialEditing.IPartialEditingContentAssistParser> bindIPartialEditingContentAssistParser() {
		return io.toro.coder.mongo.ide.contentassist.antlr.PartialMongoDslContentAssistParser.class;
	}
	
	public Class<? extends IPartialEditingContentAssistContextFactory> bindIPartialEditingContentAssistContextFactory() {
		return PartialEditingContentAssistContextFactory.class;
	}
	
	public Class<? extends org.eclipse.compare.IViewerCreator> bindIViewerCreator() {
		return org.eclipse.xtext.ui.compare.DefaultViewerCreator.class;
	}
	
	/**
	 * A plain String key is bound under a name, so this title reaches only the injection points
	 * that ask for that exact name.
	 */
	public void configureCompareViewerTitle(Binder binder) {
		binder.bind(java.lang.String.class).annotatedWith(com.google.inject.name.Names.named("org.eclipse.xtext.ui.compare.DefaultViewerCreator.COMPARE_VIEWER_TITLE")).toInstance("MongoDsl Compare");
	}
}
