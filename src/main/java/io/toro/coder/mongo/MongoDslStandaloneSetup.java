package io.toro.coder.mongo;

/**
 * Initialization support for running Xtext languages without Equinox extension registry.
 */
public class MongoDslStandaloneSetup extends MongoDslStandaloneSetupGenerated {

	public static void doSetup() {
		new MongoDslStandaloneSetup().createInjectorAndDoEMFRegistration();
	}
}
