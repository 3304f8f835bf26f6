package voice.launcher;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Stand-in for the platform's launcher (its bundle is not on Maven Central): starts the framework
 * as "java -jar" on the OSGi jar does and, as the platform's launcher does, ends the JVM with the
 * application's exit code once the framework has stopped, so that threads a plug-in leaves behind
 * (RMI exports, sockets) do not keep it running after File > Exit.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		EclipseStarter.main(args);
		System.exit(Integer.getInteger("eclipse.exitcode", 0).intValue());
	}
}
