package com.ibm.voicetools.manager.pool;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.junit.Test;

/**
 * The pool builder's conversion step (runVvconv) for a .pbs, outside the workbench: no converter
 * is found there, so the step runs as far as the removal of the pool's earlier outputs.
 */
public class PBSVisitorTest {

	/** Rebuilding pool "a" removes a's earlier converted outputs only, not those of pool "ab" beside it. */
	@Test
	public void rebuildingAPoolKeepsTheOutputsOfAPoolWhoseNameItBegins() throws Exception {
		File dir = Files.createTempDirectory("pbs").toFile();
		File aix = new File(dir, "poolsAIX/en_US");
		aix.mkdirs();
		String[] outputs = { "a.pol", "a.pool", "ab.pol", "ab.pool" };
		for (int i = 0; i < outputs.length; i++)
			new File(aix, outputs[i]).createNewFile();
		PBSVisitor visitor = new PBSVisitor(null);
		set(visitor, "pbsFileName", new File(dir, "a.pbs").getPath());
		set(visitor, "pbsResource", Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class[] { IResource.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						return m.getName().equals("getName") ? "a.pbs" : null;
					}
				}));
		Method run = PBSVisitor.class.getDeclaredMethod("runVvconv", String.class);
		run.setAccessible(true);
		run.invoke(visitor, "en_US");
		String[] left = aix.list();
		Arrays.sort(left);
		assertEquals("[ab.pol, ab.pool]", Arrays.toString(left));
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = PBSVisitor.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
