/*
 * Creates plugin.xml extension objects through the MongoDsl Guice injector, finding the UI bundle
 * by its symbolic name.
 */
package io.toro.coder.mongo.ui;

import com.google.inject.Injector;

import io.toro.coder.mongo.dsl.ui.internal.DslActivator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.xtext.ui.guice.AbstractGuiceAwareExecutableExtensionFactory;
import org.osgi.framework.Bundle;

public class MongoDslExecutableExtensionFactory extends AbstractGuiceAwareExecutableExtensionFactory {

	@Override
	protected Bundle getBundle() {
		return Platform.getBundle("io.toro.coder.mongo.dsl.ui");
	}
	
	@Override
	protected Injector getInjector() {
		DslActivator activator = DslActivator.getInstance();
		// Returns null when the activator has not been started.
		return activator != null ? activator.getInjector("io.toro.coder.mongo.MongoDsl") : null;
	}

}
