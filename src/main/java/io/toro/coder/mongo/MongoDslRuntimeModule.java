package io.toro.coder.mongo;

/**
 * Use this class to register components to be used at runtime / without the Equinox extension registry.
 */
public class MongoDslRuntimeModule extends AbstractMongoDslRuntimeModule {
}
