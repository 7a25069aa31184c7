/*
 * Stand-in for the Android host's dex loading (not app code): Robolectric has no dex runtime, so
 * DexClassLoader (a BaseDexClassLoader) opens its jar of JVM classes with a URLClassLoader whose
 * parent is the sandbox's loader, and finds the plugin's classes there. Registered for every
 * Robolectric run in robolectric.properties (shadows=).
 */
package phone.wobo.music;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
	private URLClassLoader jar;

	@Implementation
	protected void __constructor__(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parent)
			throws MalformedURLException {
		// Ignores parent, optimizedDirectory and librarySearchPath, where BaseDexClassLoader
		// delegates to parent and searches that library path.
		jar = new URLClassLoader(new URL[] { new File(dexPath).toURI().toURL() }, BaseDexClassLoader.class.getClassLoader());
	}

	@Implementation
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		return jar.loadClass(name);
	}
}
