/*
 * Stand-in for the running Eclipse workbench, which can't run here. It starts this plug-in as the workbench would,
 * and gives only what the plug-in reaches of the workbench while its injector is built and its editor is used: the
 * plug-in registry (read from the plugin.xml of each bundle on the class path), a bundle context for each started
 * bundle, in-memory preference stores and dialog settings, a workspace without projects, and a workbench whose
 * handler and context services answer nothing. Every other service stays the plug-in's own.
 */
package io.toro.coder.mongo.workbench;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.name.Named;

import io.toro.coder.mongo.MongoDslStandaloneSetup;
import io.toro.coder.mongo.dsl.ui.internal.DslActivator;
import io.toro.coder.mongo.ui.MongoDslUiModule;
import io.toro.coder.mongo.ui.MongoDslUiPlugin;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import java.util.jar.Manifest;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.internal.editors.text.EditorsPluginPreferenceInitializer;
import org.eclipse.ui.internal.texteditor.TextEditorPlugin;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;
import org.eclipse.xtext.Constants;
import org.eclipse.xtext.formatting.IWhitespaceInformationProvider;
import org.eclipse.xtext.resource.containers.IAllContainersState;
import org.eclipse.xtext.ui.codetemplates.ui.AccessibleCodetemplatesActivator;
import org.eclipse.xtext.ui.editor.IURIEditorOpener;
import org.eclipse.xtext.ui.editor.formatting.PreferenceStoreWhitespaceInformationProvider;
import org.eclipse.xtext.ui.editor.preferences.IPreferenceStoreAccess;
import org.eclipse.xtext.ui.editor.reconciler.XtextSpellingReconcileStrategy;
import org.eclipse.xtext.ui.editor.preferences.PreferenceStoreAccessImpl;
import org.eclipse.xtext.ui.editor.syntaxcoloring.PreferenceStoreAccessor;
import org.eclipse.xtext.ui.editor.utils.TextStyle;
import org.eclipse.xtext.ui.internal.XtextPluginImages;
import org.eclipse.xtext.ui.resource.IStorage2UriMapper;
import org.eclipse.xtext.ui.shared.SharedStateModule;
import org.eclipse.xtext.ui.shared.contribution.ISharedStateContributionRegistry;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import sun.misc.Unsafe;

public class WorkbenchStandIn {

	/** The root of a workspace without projects. */
	static final IWorkspaceRoot WORKSPACE_ROOT = plain(IWorkspaceRoot.class, ImmutableMap.of("getDefaultCharset", "UTF-8"));

	/**
	 * Starts the bundles that the plug-in uses and then the plug-in, once.
	 * 
	 * @return the started plug-in, whose injector gives the editor services
	 */
	public static synchronized DslActivator start() throws Exception {
		if (DslActivator.getInstance() == null) {
			Object key = new Object();
			IExtensionRegistry registry = RegistryFactory.createRegistry(null, key, null);
			for (URL descriptor : Collections.list(WorkbenchStandIn.class.getClassLoader().getResources("plugin.xml"))) {
				String bundle = descriptor.toString().replaceFirst("plugin\\.xml$", "META-INF/MANIFEST.MF");
				String name = new Manifest(new URL(bundle).openStream()).getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0];
				registry.addContribution(descriptor.openStream(), ContributorFactorySimple.createContributor(name), false, name, null, key);
			}
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
			start(new org.eclipse.xtext.ui.internal.Activator(), "org.eclipse.xtext.ui");
			start(new AccessibleCodetemplatesActivator(), "org.eclipse.xtext.ui.codetemplates.ui");
			start(new TextEditorPlugin(), "org.eclipse.ui.workbench.texteditor");
			start(new EditorsPlugin() {
				private final IPreferenceStore preferenceStore = new PreferenceStore();

				@Override
				public IPreferenceStore getPreferenceStore() {
					return preferenceStore;
				}
			}, "org.eclipse.ui.editors");
			new EditorsPluginPreferenceInitializer().initializeDefaultPreferences();
			try {
				// Xtext UI's image setup ends by asking the running workbench for its shared images: here it stops
				// there, with Xtext's own images in place, and the plug-in sets its annotation images as it starts
				XtextPluginImages.get(XtextPluginImages.OBJ_FIXABLE_ERROR);
			} catch (IllegalStateException absentWorkbench) {
			}
			start(new StartedPlugin(), "io.toro.coder.mongo.dsl.ui");
			// the workbench singleton, which editor actions ask for the help system: the workbench's own class, made
			// without being set up or run, so that PlatformUI.isWorkbenchRunning() stays false
			Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
			unsafe.setAccessible(true);
			Field workbench = Workbench.class.getDeclaredField("instance");
			workbench.setAccessible(true);
			workbench.set(null, ((Unsafe) unsafe.get(null)).allocateInstance(Workbench.class));
			new WorkbenchPlugin().initializeContext(EclipseContextFactory.create());
			// the EMF registrations that the plug-in descriptors declare, made with the plug-in's own injector
			new MongoDslStandaloneSetup() {
				@Override
				public Injector createInjector() {
					return DslActivator.getInstance().getInjector("io.toro.coder.mongo.MongoDsl");
				}
			}.createInjectorAndDoEMFRegistration();
		}
		return DslActivator.getInstance();
	}

	private static void start(Plugin plugin, String symbolicName) throws Exception {
		BundleContext[] context = new BundleContext[1];
		Bundle bundle = plain(Bundle.class, ImmutableMap.of("getSymbolicName", symbolicName,
				"getBundleContext", (Function<Object[], Object>) args -> context[0]));
		context[0] = plain(BundleContext.class, ImmutableMap.of("getBundle", bundle));
		plugin.start(context[0]);
	}

	/**
	 * @return an object of the interface that gives the answers named for its methods, a function of the arguments
	 *         or a value, and a null, zero or false answer to every other call
	 */
	@SuppressWarnings("unchecked")
	static <T> T plain(Class<T> type, Map<String, Object> answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object answer = answers.get(method.getName());
			if (answer instanceof Function) {
				return ((Function<Object[], Object>) answer).apply(args);
			} else if (answer != null) {
				return answer;
			} else if (method.getName().equals("equals")) {
				return proxy == args[0];
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (method.getName().equals("toString")) {
				return type.getSimpleName() + " stand-in";
			}
			Class<?> result = method.getReturnType();
			return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
		}));
	}

	/** The plug-in as the workbench starts it, with the workbench's own parts replaced by stand-ins. */
	static class StartedPlugin extends MongoDslUiPlugin {

		private final IPreferenceStore preferenceStore = new PreferenceStore();

		private final IDialogSettings dialogSettings = new DialogSettings("Workbench");

		@Override
		public IPreferenceStore getPreferenceStore() {
			return preferenceStore;
		}

		@Override
		public IDialogSettings getDialogSettings() {
			return dialogSettings;
		}

		@Override
		protected Module getUiModule(String grammar) {
			return new MongoDslUiModule(this) {
				@Override
				public IWorkspaceRoot bindIWorkspaceRootToInstance() {
					return WORKSPACE_ROOT;
				}

				@SuppressWarnings("unused")
				public Class<? extends IPreferenceStoreAccess> bindIPreferenceStoreAccess() {
					return PreferenceStoreAccess.class;
				}

				@SuppressWarnings("unused")
				public Class<? extends PreferenceStoreAccessor> bindPreferenceStoreAccessor() {
					return StyleAccessor.class;
				}

				@Override
				public Class<? extends IWhitespaceInformationProvider> bindIWhitespaceInformationProvider() {
					return LineSeparators.class;
				}

				@SuppressWarnings("unused")
				public Class<? extends XtextSpellingReconcileStrategy.Factory> bindXtextSpellingReconcileStrategy$Factory() {
					return NoSpelling.class;
				}
			};
		}

		@Override
		protected Module getSharedStateModule() {
			IWorkbench workbench = plain(IWorkbench.class, ImmutableMap.of("getAdapter", (Function<Object[], Object>) args ->
					plain((Class<?>) args[0], ImmutableMap.of())));
			return new SharedStateModule() {
				@Override
				public void configureIWorkbench(Binder binder) {
					binder.bind(IWorkbench.class).toInstance(workbench);
				}

				@Override
				public Provider<IWorkspace> provideIWorkspace() {
					return () -> plain(IWorkspace.class, ImmutableMap.of("getRoot", WORKSPACE_ROOT));
				}

				@Override
				public Provider<IURIEditorOpener> provideIURIEditorOpener() {
					return () -> plain(IURIEditorOpener.class, ImmutableMap.of());
				}

				@Override
				public Provider<IStorage2UriMapper> provideIStorage2UriMapper() {
					return () -> plain(IStorage2UriMapper.class, ImmutableMap.of("getStorages", ImmutableList.of()));
				}

				@Override
				public Provider<ISharedStateContributionRegistry> provideSharedStateContributionRegistry() {
					// the one contribution asked for is the state of the workspace's projects: here a workspace without any
					Provider<IAllContainersState> noProjects = () -> plain(IAllContainersState.class, ImmutableMap.of(
							"getVisibleContainerHandles", ImmutableList.of(), "getContainedURIs", ImmutableList.of()));
					return () -> plain(ISharedStateContributionRegistry.class, ImmutableMap.of("getLazySingleContributedInstance",
							noProjects, "getLazyContributedInstances", ImmutableList.of(), "getContributedInstances", ImmutableList.of()));
				}
			};
		}
	}

	/** The language's preferences: the plug-in's store in the place of the workspace's, before the editors' defaults. */
	public static class PreferenceStoreAccess extends PreferenceStoreAccessImpl {

		@Override
		public IPreferenceStore getWritablePreferenceStore() {
			lazyInitialize();
			return DslActivator.getInstance().getPreferenceStore();
		}

		@Override
		public IPreferenceStore getWritablePreferenceStore(Object context) {
			return getWritablePreferenceStore();
		}

		@Override
		public IPreferenceStore getPreferenceStore() {
			return new ChainedPreferenceStore(new IPreferenceStore[] { getWritablePreferenceStore(), EditorsUI.getPreferenceStore() });
		}

		@Override
		public IPreferenceStore getContextPreferenceStore(Object context) {
			return getPreferenceStore();
		}
	}

	/** The styles of the highlighting: without the workbench's theme and preferences, each style's defaults. */
	public static class StyleAccessor extends PreferenceStoreAccessor {

		@Inject
		public StyleAccessor(@Named(Constants.LANGUAGE_NAME) String languageName, IPreferenceStoreAccess access) {
			super(languageName, access);
		}

		@Override
		public void populateTextStyle(String id, TextStyle style, TextStyle defaults) {
			style.setColor(defaults.getColor());
			style.setBackgroundColor(defaults.getBackgroundColor());
			style.setFontData(defaults.getFontData());
			style.setStyle(defaults.getStyle());
		}
	}

	/** The platform's content types, which spell checking needs, are absent: no spell checking. */
	public static class NoSpelling extends XtextSpellingReconcileStrategy.Factory {

		@Override
		public XtextSpellingReconcileStrategy create(ISourceViewer sourceViewer) {
			return null;
		}
	}

	/** The workspace's line separator preference is absent: the system's line separator. */
	public static class LineSeparators extends PreferenceStoreWhitespaceInformationProvider {

		@Override
		protected String getLineSeparatorPreference(IScopeContext scopeContext) {
			return null;
		}
	}
}
