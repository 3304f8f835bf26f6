/*
 * Tests the cache manager's file level, which stores each key's data and properties under a cache
 * path, and its memory level, which evicts entries to stay within its capacity. Each file level
 * test opens its own cache in a directory named by nanoTime, so runs share no files, and closes it
 * in finally.
 */
package com.ibm.vxi.cachemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Hashtable;

import org.junit.Test;

/** The file level of the cache manager (one file per key under the cache path) and its memory level. */
public class FileCacheTest {

    private static FileCache open() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "filecache" + System.nanoTime());
        dir.mkdirs();
        FileCache fc = new FileCache(dir.getPath(), 1000000, 80, 255);
        fc.open();
        return fc;
    }

    /**
     * Every entry carries the same three bytes; only the key, Content-Type and Content-Length
     * vary.
     */
    private static CacheEntry entry(String key, String type, String length) {
        CacheEntry e = new CacheEntry(key, new byte[] {1, 2, 3}, CacheObject.FLAVOR_BYTES, 0);
        Hashtable props = new Hashtable();
        props.put("Content-Type", type);
        props.put("Content-Length", length);
        e.setProperties(props);
        return e;
    }

    /** Memory level of capacity 30 holding a, b and c of size 10; then d of size 25 takes their room. */
    @Test(timeout = 10000)
    public void thePutOfALargeEntryEvictsTheEntriesPutBeforeIt() throws Exception {
        // Capacity 30 is filled exactly by a, b and c at 10 each. Putting d at 25 needs 25 free,
        // so b and c are evicted, and 25 allocated means d is the only entry left.
        MemoryCache mc = new MemoryCache(30);
        mc.open();
        for (String key : new String[] {"a", "b", "c", "d"}) {
            CacheEntry e = new CacheEntry(key, new byte[] {1}, CacheObject.FLAVOR_BYTES, 0);
            e.setSize(key.equals("d") ? 25 : 10);
            mc.put(e);
        }
        assertNotNull(mc.get("d"));
        assertNull(mc.get("b"));
        assertNull(mc.get("c"));
        assertEquals(25, mc.allocated());
    }

    @Test
    public void aKeyWithAWideCharacterDoesNotFindAnotherKeysEntry() throws Exception {
        FileCache fc = open();
        try {
            // The two keys differ in one path character, ASCII on put and a CJK character on get,
            // so the lookup of the second key must miss.
            fc.put(entry("http://h/N-.wav", "audio/wav", "3"));
            assertNull(fc.get("http://h/\u4e2d.wav"));
        } finally {
            fc.close();
        }
    }

    @Test
    public void updatingAPropertyKeepsOneWhoseNameEndsLikeIt() throws Exception {
        FileCache fc = open();
        try {
            fc.put(entry("http://h/a.vxml", "text/xml", "3"));
            // Type is a suffix of Content-Type. Updating it must add a new property and leave both
            // Content properties as they were.
            fc.update("http://h/a.vxml", "Type", "x");
            CacheObject o = fc.get("http://h/a.vxml");
            assertEquals("text/xml", o.getProperty("Content-Type"));
            assertEquals("3", o.getProperty("Content-Length"));
            assertEquals("x", o.getProperty("Type"));
        } finally {
            fc.close();
        }
    }
}
