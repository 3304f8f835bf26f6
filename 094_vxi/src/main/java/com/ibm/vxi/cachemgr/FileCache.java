/*
 * Stores cache entries as one file per key under a directory and keeps their combined size in a
 * bookkeeping file. Each key is hex-encoded into a path, which is split into nested directories
 * when long. Each file holds a 24-byte big-endian header, then the data, then a '$'-delimited
 * properties block. Reads, writes and updates serialize on the interned file name, take an
 * exclusive channel lock, and then adjust the stored total through updateSize. When the total
 * passes capacity, the object's own thread deletes entries, earliest expiration first, until usage
 * falls to the threshold. open must precede the other calls.
 */
package com.ibm.vxi.cachemgr;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.RandomAccessInputStream;
import com.ibm.vxi.utils.RandomAccessOutputStream;
import com.ibm.vxi.utils.SystemLogger;

import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.LongBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Runs as its own purge thread. run waits on this object's monitor, and updateSize and close wake
 * it with notify. Callers use the Cache methods from other threads, while the purge thread reads
 * the shared total, scans entry headers and deletes files.
 */
final class FileCache
        extends Thread implements Cache {
    /**
     * Maximum total size in bytes of all entry files. write rejects any single entry whose file
     * reaches this size, and updateSize wakes the purge thread when the running total goes past
     * it.
     */
    long capacity = 0;
    /**
     * Percentage of capacity that a purge pass reduces usage to. With capacity 1000000 and
     * threshold 80, the pass deletes files until the total is at most 800000.
     */
    int threshold = 0;
    /**
     * Root directory of the cache. open replaces it with its canonical form ending in a separator,
     * because getFile and open append names to it directly.
     */
    String fileCachePath = ".";
    /**
     * Longest run of encoded key characters placed in one path segment; getFile splits longer
     * encoded names into nested directories.
     */
    int maxFileEntryLength = 255;
    /**
     * Bookkeeping file whose first eight bytes hold the total allocated size as a long. Its File
     * object is also the monitor for in-JVM access, so open must set it before allocated or
     * updateSize run.
     */
    File info = null;
    /**
     * Scratch buffer of expiration times collected by sortFiles. It starts at DEFAULT_SIZE slots
     * and is reallocated when a pass finds more files than that.
     */
    LongBuffer expirations = null;
    /**
     * Maps an expiration time, as a decimal string, to the list of files sharing it, so sortFiles
     * can turn sorted times back into files.
     */
    HashMap filesToPurge = null;
    Object purgeSemaphore = null;
    /**
     * Set by close under this object's monitor. run checks it after a wake-up and leaves its loop
     * once it is true.
     */
    boolean closed = false;
    static final int DEFAULT_SIZE = 2003;
    /**
     * Byte size of the entry header, whose fields start at offsets 0, 4, 12, 16 and 20; the
     * expiration is eight bytes and every other field is four.
     */
    static final int HEADER_LENGTH = 24;
    /**
     * Property name that write, update and get keep in the header's expiration field instead of in
     * the properties block.
     */
    static final String EXPIRES = "Expires";
    static final String INFO_FILENAME = ".info";
    static Logger logger = SystemLogger.getLogger();

    /**
     * Keeps the field defaults for a null path and for any non-positive capacity, threshold or
     * length, so callers can pass 0 or null to mean the default. Nothing is touched on disk until
     * open.
     */
    FileCache(String fileCachePath, long capacity, int threshold, int maxFileEntryLength) {
        this.expirations = LongBuffer.allocate(DEFAULT_SIZE);
        this.filesToPurge = new HashMap(DEFAULT_SIZE);
        this.purgeSemaphore = new Object();

        if (SystemLogger.isEnabled(16)) {
            logger.log(16, "FileCache::constructor(" + fileCachePath + "," + capacity + ", " + threshold + ", " + maxFileEntryLength + ")");
        }

        if (fileCachePath != null) {
            this.fileCachePath = fileCachePath;
        }

        if (capacity > 0) {
            this.capacity = capacity;
        }

        if (threshold > 0) {
            this.threshold = threshold;
        }

        if (maxFileEntryLength > 0) {
            this.maxFileEntryLength = maxFileEntryLength;
        }
    }

    /**
     * Returns null when no file exists for the key. Otherwise it rebuilds a CacheEntry from the
     * header, the data section and the properties block, copying the header expiration into both
     * the entry's expiration and its Expires property. The file's last-modified time becomes the
     * entry's time. Failures other than end of file are logged and rethrown as CacheException.
     */
    public final CacheObject get(String key)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20509, key);
        }

        Object cObj = null;
        RandomAccessFile raf = null;
        FileLock lock = null;
        File file = null;

        try {
            file = getFile(key, false);
            if ((file != null) && (file.exists())) {
                // Threads in this JVM are serialized on the interned file name string because a
                // FileLock is held for the whole JVM, and a second overlapping lock from it would
                // throw OverlappingFileLockException. The channel lock then keeps other processes
                // out.
                synchronized (file.getName().intern()) {
                    // Mode rws is needed because an exclusive channel lock requires a channel open
                    // for writing; rws also writes content and metadata synchronously.
                    raf = new RandomAccessFile(file, "rws");
                    FileChannel channel = raf.getChannel();
                    lock = channel.lock(0, Long.MAX_VALUE, false);

                    // Header: version, expiration, data flavor, data length, properties length
                    byte[] headerBuf = new byte[24];
                    raf.read(headerBuf);
                    // Each header field is rebuilt big-endian from its bytes, masking with 0xFF so
                    // that sign extension of a negative byte does not spill into higher bits. For
                    // example, bytes 00 00 00 01 give version 1.
                    int version = (headerBuf[0] & 0xFF) << 24 | (headerBuf[1] & 0xFF) << 16 | (headerBuf[2] & 0xFF) << 8 | headerBuf[3] & 0xFF;

                    if (version != 1) {
                        String err = "FileCache::get(" + key + ") file length=" + raf.length() + " version=" + version;
                        logger.log(1, 25015, err);
                        throw new CacheException(err);
                    }

                    // Each byte is cast to long before shifting, since shifting an int by 32 or
                    // more bits would wrap the shift distance and corrupt the upper half.
                    long exp = (long) (headerBuf[4] & 0xFF) << 56 | (long) (headerBuf[5] & 0xFF) << 48 | (long) (headerBuf[6] & 0xFF) << 40 | (long) (headerBuf[7] & 0xFF) << 32 | (long) (headerBuf[8] & 0xFF) << 24 | (long) (headerBuf[9] & 0xFF) << 16 | (long) (headerBuf[10] & 0xFF) << 8 | headerBuf[11] & 0xFF;

                    int dataFlavor = (headerBuf[12] & 0xFF) << 24 | (headerBuf[13] & 0xFF) << 16 | (headerBuf[14] & 0xFF) << 8 | headerBuf[15] & 0xFF;

                    int dataLen = (headerBuf[16] & 0xFF) << 24 | (headerBuf[17] & 0xFF) << 16 | (headerBuf[18] & 0xFF) << 8 | headerBuf[19] & 0xFF;

                    int hdrLen = (headerBuf[20] & 0xFF) << 24 | (headerBuf[21] & 0xFF) << 16 | (headerBuf[22] & 0xFF) << 8 | headerBuf[23] & 0xFF;

                    Object data = null;

                    // Flavor 1 stores raw bytes, and dataLen is their count. Flavor 0 stores a
                    // serialized object compressed with a Deflater, and dataLen is then the
                    // compressed size that write patched into the header.
                    if (dataFlavor == 1) {
                        data = new byte[dataLen];
                        raf.read((byte[]) data);
                    } else if (dataFlavor == 0) {
                        RandomAccessInputStream is = new RandomAccessInputStream(raf);
                        InflaterInputStream inflater = new InflaterInputStream(is);
                        data = new ObjectInputStream(inflater).readObject();

                        // The inflater reads its source in buffered chunks, so the file position
                        // can end up past the compressed data. It is moved back to 24 + dataLen
                        // before the properties block is read.
                        channel.position(24 + dataLen);
                    } else {
                        String err = "FileCache::get(" + key + ") unsupported or unknown file type flavor=" + dataFlavor;

                        logger.log(1, err);
                        throw new CacheException(err);
                    }

                    byte[] props = null;
                    // A zero properties length leaves props null, and the entry is built without a
                    // properties block.
                    if (hdrLen > 0) {
                        props = new byte[hdrLen];
                        raf.read(props);
                    }

                    cObj = new CacheEntry(key, data, dataFlavor, props, file.lastModified());
                    ((CacheEntry) cObj).setExpiration(exp);
                    ((CacheEntry) cObj).setProperty("Expires", String.valueOf(exp));

                    // The lock is released and the file closed inside the synchronized block, so
                    // the next thread for this name finds the file unlocked. Nulling the
                    // references keeps the finally block from releasing and closing them again.
                    lock.release();
                    raf.close();

                    lock = null;
                    file = null;
                    raf = null;
                }
            }

        } catch (EOFException ex) {
            // An EOFException means a read ran past the end of the file. It is logged without
            // rethrowing, and get returns null because cObj is only set after all reads succeed.
            String err = "FileCache::get(" + key + ") lastmod=" + file.lastModified() + " exception=" + ex.getMessage();

            logger.log(2, err, ex);
        } catch (Exception ex) {
            String err = "FileCache::get(" + key + ") exception=" + ex.getMessage();

            logger.log(1, err, ex);
            throw new CacheException(err, ex);
        } finally {
            if (lock != null) {
                if (lock.isValid()) {
                    lock.release();
                }
                lock = null;
            }
            if (raf != null) {
                raf.close();
            }
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20509, key);
        }

        return (CacheObject) cObj;
    }

    /**
     * Writes the entry through write and returns the size of its file in bytes; the hash code is
     * computed only for the log message.
     */
    public final long put(CacheObject obj)
            throws Exception {
        int hashCode = 0;
        if (SystemLogger.isEnabled(96)) {
            hashCode = obj.hashCode();
            logger.log(32, 20510, String.valueOf(hashCode));
        }

        long entrySize = write(obj);

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20510, String.valueOf(hashCode));
        }

        return entrySize;
    }

    /**
     * Wraps one property and its value as one-element arrays for the array form of update, turning
     * any failure into CacheException.
     */
    public void update(String key, String property, String value)
            throws CacheException {
        try {
            update(key, new String[]{property}, new String[]{value});
        } catch (Exception ex) {
            String err = "FileCache::update(" + key + ") exception=" + ex.getMessage();

            logger.log(1, err, ex);
            throw new CacheException(err, ex);
        }
    }

    /**
     * Copies the table's keys and values into parallel arrays of equal length so that the array
     * form of update can index both with one counter. Keys and values must be Strings or the casts
     * fail.
     */
    public void update(String key, Hashtable hashtable)
            throws CacheException {
        try {
            int bounds = hashtable.size();
            String[] properties = new String[bounds];
            String[] values = new String[bounds];
            Enumeration keys = hashtable.keys();

            if (keys != null) {
                int ii = 0;

                while (keys.hasMoreElements()) {
                    String property = (String) keys.nextElement();
                    properties[ii] = property;
                    values[ii] = ((String) hashtable.get(property));
                    ii++;
                }
            }

            update(key, properties, values);
        } catch (Exception ex) {
            String err = "FileCache::update(" + key + ") exception=" + ex.getMessage();

            logger.log(1, err, ex);
            throw new CacheException(err, ex);
        }
    }

    /**
     * Rewrites only the header's expiration field and the properties block of an existing entry,
     * leaving the data section in place. It then truncates or extends the file and adjusts the
     * total. The arrays are read pairwise, so values must be at least as long as properties. A
     * missing file is only logged.
     */
    void update(String key, String[] properties, String[] values)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20511, key + "," + properties.length + "," + values.length + ")");
        }

        RandomAccessFile raf = null;
        FileLock lock = null;
        StringBuffer sb = null;
        File file = null;

        try {
            file = getFile(key, false);
            if ((file != null) && (file.exists())) {
                synchronized (file.getName().intern()) {
                    raf = new RandomAccessFile(file, "rws");

                    FileChannel channel = raf.getChannel();
                    lock = channel.lock(0, Long.MAX_VALUE, false);
                    // The size before the rewrite is captured under the lock, so the later delta
                    // reflects exactly what this call changed.
                    long oldSize = file.length();

                    int version = raf.readInt();
                    if (version != 1) {
                        String err = "FileCache::update(" + key + ") version=" + version;

                        logger.log(1, 25014, err);
                        throw new CacheException(err);
                    }
                    // Skips the eight-byte expiration and the four-byte flavor, so the next
                    // readInt is the data length at offset 16.
                    raf.skipBytes(12);
                    int dataLen = raf.readInt();
                    byte[] inHdr = new byte[raf.readInt()];
                    // The data section is skipped unread, because the properties block always
                    // starts at 24 + dataLen.
                    raf.skipBytes(dataLen);
                    raf.read(inHdr);

                    try {
                        // The block is decoded as UTF-8 to match how write and this method encode
                        // it; the platform charset is only a fallback.
                        sb = new StringBuffer(new String(inHdr, "UTF-8"));
                    } catch (UnsupportedEncodingException ex) {
                        sb = new StringBuffer(new String(inHdr));
                    }

                    // -1 marks that no Expires value was given, so a caller who sets Expires to -1
                    // leaves the header expiration unchanged.
                    long exp = -1L;

                    for (int ii = 0; ii < properties.length; ii++) {
                        if (!properties[ii].equals("Expires")) {
                            updateProperties(sb, properties[ii], values[ii]);
                        } else {
                            // Expires is never added to the properties block. Its value goes to
                            // the header field and must parse as a long; otherwise the
                            // NumberFormatException is wrapped into a CacheException.
                            exp = Long.parseLong(values[ii]);
                        }
                    }

                    byte[] outHdr = sb.toString().getBytes("UTF-8");
                    int outHdrLen = outHdr.length;

                    if (exp != -1L) {
                        raf.seek(4L);
                        raf.writeLong(exp);
                    }
                    // Offset 20 holds the properties length. It is rewritten because the new block
                    // can be shorter or longer than the old one.
                    raf.seek(20L);
                    raf.writeInt(outHdrLen);
                    raf.seek(24 + dataLen);
                    raf.write(outHdr);

                    // The file is cut to header plus data plus the new block, so no tail of a
                    // longer old block remains. For dataLen 100 and a 30-byte block, the length
                    // becomes 154.
                    long newSize = 24 + dataLen + outHdrLen;
                    raf.setLength(newSize);

                    // Only a real change is sent to updateSize, which avoids a locked write of the
                    // bookkeeping file when the block kept its length.
                    long sizeDelta = newSize - oldSize;
                    if (sizeDelta != 0L) {
                        updateSize(sizeDelta);
                    }

                    sb = null;

                    lock.release();
                    raf.close();

                    lock = null;
                    raf = null;
                }
            } else if (SystemLogger.isEnabled(2)) {
                logger.log(2, "FileCache::update(" + key + ") file does not exist");
            }
        } catch (Exception ex) {
            String err = "FileCache::update(" + key + ") exception=" + ex.getMessage();

            logger.log(1, err, ex);
            throw new CacheException(err, ex);
        } finally {
            if (lock != null) {
                if (lock.isValid()) {
                    lock.release();
                }
                lock = null;
            }
            if (raf != null) {
                raf.close();
                raf = null;
            }
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20511, key + "," + properties.length + "," + values.length);
        }
    }

    public final boolean contains(CacheObject obj)
            throws Exception {
        return contains(obj.getKey());
    }

    /**
     * Checks only that the entry's file exists. The header's expiration is not consulted, so an
     * expired entry that has not been purged still counts as present.
     */
    public final boolean contains(String key)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20512, key);
        }

        boolean contains = false;
        File file = getFile(key, false);
        if ((file != null) && (file.exists())) {
            contains = true;
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20512, key);
        }

        return contains;
    }

    public final void remove(CacheObject obj)
            throws Exception {
        remove(obj.getKey());
    }

    /**
     * Resolves the key's file without creating it and deletes it if present; a missing file is
     * only logged.
     */
    public final void remove(String key)
            throws Exception {
        File file = getFile(key, false);

        if ((file != null) && (file.exists())) {
            remove(key, file);
        } else if (SystemLogger.isEnabled(2)) {
            logger.log(2, "FileCache::remove(" + key + ") file does not exist");
        }
    }

    /**
     * Reads the file's length before deleting it and subtracts that length from the running total
     * only when the delete succeeds. The key appears only in log messages, which is why run can
     * pass the file path in its place.
     */
    final void remove(String key, File file)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20513, file.toString());
        }
        try {
            if (file.exists()) {
                synchronized (file.getName().intern()) {
                    long fileSize = file.length();

                    if (!file.delete()) {
                        if (SystemLogger.isEnabled(2)) {
                            logger.log(2, "FileCache::remove(" + key + ") can't delete file");
                        }
                    } else {
                        updateSize(-1L * fileSize);
                    }

                }
            } else if (SystemLogger.isEnabled(4)) {
                logger.log(4, "FileCache::remove(" + key + ") file does not exist.");
            }
        } catch (Exception ex) {
            String err = "remove(" + file + ") exception=" + ex.getMessage();

            logger.log(1, "FileCache::" + err, ex);
            throw new CacheException(err, ex);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20513, file.toString());
        }
    }

    public final long capacity() {
        return this.capacity;
    }

    /**
     * Reads the running total from the first eight bytes of the bookkeeping file while holding the
     * info monitor and an exclusive channel lock, so it does not see a total halfway through
     * updateSize's read-modify-write.
     */
    public final long allocated()
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20514);
        }

        long allocated = 0L;
        RandomAccessFile rfile = null;
        FileLock lock = null;
        try {
            synchronized (this.info) {
                rfile = new RandomAccessFile(this.info, "rws");
                FileChannel channel = rfile.getChannel();
                lock = channel.lock(0, Long.MAX_VALUE, false);
                allocated = rfile.readLong();
                lock.release();
                rfile.close();

                lock = null;
                rfile = null;
            }
        } catch (Exception ex) {
            String err = "updateSize() exception=" + ex.getMessage();

            logger.log(1, "FileCache::" + err, ex);
            throw new CacheException(err, ex);
        } finally {
            if (lock != null) {
                if (lock.isValid()) {
                    lock.release();
                }
                lock = null;
            }
            if (rfile != null) {
                rfile.close();
                rfile = null;
            }
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20514);
        }

        return allocated;
    }

    /**
     * Must run before any other operation, because it resolves the cache directory, prepares the
     * bookkeeping file and starts the purge thread. A second call would fail at start(), since a
     * Thread can be started only once. A path that is not a directory raises CacheException before
     * any field changes.
     */
    public final void open()
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20515);
        }

        File fileCache = new File(this.fileCachePath);
        if (!fileCache.isDirectory()) {
            String err = "unable to locate fileCachePath =" + this.fileCachePath;

            logger.log(1, "FileCache::open " + err);
            throw new CacheException(err);
        }

        // The canonical path with a trailing separator lets getFile build entry paths by plain
        // concatenation and lets the filter match the bookkeeping file by path.
        this.fileCachePath = fileCache.getCanonicalPath();
        if (!this.fileCachePath.endsWith(File.separator)) {
            this.fileCachePath = (this.fileCachePath + File.separator);
        }

        this.info = new File(this.fileCachePath + INFO_FILENAME);
        // A new bookkeeping file is seeded with a total of 0, while an existing one keeps its
        // total, so sizes carry over between runs on the same directory.
        if (!this.info.exists()) {
            if (this.info.createNewFile()) {
                updateSize(0L);
            }
        }

        // The thread name includes the directory, which tells several caches in one process apart.
        // start runs run(), which waits for its first notification.
        setName("FileCache-" + this.fileCachePath);
        start();

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20515);
        }
    }

    /**
     * Sets closed and wakes the purge thread so it leaves its loop, then drops the configuration
     * and the purge buffers.
     */
    public final void close() {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20516);
        }

        // closed is set inside the monitor before notify, so the woken thread, which reacquires
        // the same monitor, sees the new value.
        synchronized (this) {
            this.closed = true;
            notify();
        }

        this.fileCachePath = null;
        this.capacity = 0;
        this.threshold = 0;
        this.filesToPurge = null;
        this.expirations = null;

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20516);
        }
    }

    /**
     * Sleeps until notified. If the running total then exceeds threshold percent of capacity, it
     * deletes entry files in the order sortFiles gives, rereading the total after each deletion,
     * and then sleeps again. Any exception ends the thread.
     */
    public void run() {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20517);
        }

        double maxThreshold = 0D;
        try {
            // The first wait comes before any check, so nothing is purged until updateSize reports
            // a total above capacity or close is called.
            synchronized (this) {
                wait();
            }

            while (!this.closed) {
                if (SystemLogger.isEnabled(96)) {
                    logger.log(96, "FileCache::run - thread woke up");
                }

                long allocated = allocated();
                // threshold is a percentage: threshold 80 and capacity 500000 give maxThreshold
                // 400000.0. With threshold left at 0, a pass deletes files until the total is no
                // longer positive.
                maxThreshold = this.threshold * this.capacity * 0.01D;
                if (allocated > maxThreshold) {
                    StringBuffer errMsg = new StringBuffer();
                    errMsg.append("fileCachePath=");
                    errMsg.append(this.fileCachePath);
                    errMsg.append(" maxFileEntryLength=");
                    errMsg.append(this.maxFileEntryLength);
                    errMsg.append(" threshold=");
                    errMsg.append(this.threshold);
                    errMsg.append(" capacity=");
                    errMsg.append(this.capacity);
                    errMsg.append(" allocated=");
                    errMsg.append(allocated);
                    logger.log(4, 20001, errMsg.toString());

                    // sortFiles returns files with a positive expiration in ascending order, or
                    // the plain listing when none has one. It may also return null, which skips
                    // deletion.
                    File[] files = sortFiles();
                    int ii = 0;

                    while ((files != null) && (ii < files.length) && (allocated > maxThreshold)) {
                        remove(files[ii].getPath(), files[ii]);
                        // The total is reread from the bookkeeping file after each removal, so
                        // deletions by other threads or processes also count toward stopping
                        // early.
                        allocated = allocated();
                        ii++;
                    }
                }

                // Waiting again ends the pass; the next updateSize above capacity or a call to
                // close wakes the thread.
                synchronized (this) {
                    wait();
                }
            }
        } catch (Exception ex) {
            logger.log(1, 25000);
            logger.log(1, "FileCache::run exception=" + ex.getMessage(), ex);

            ex.printStackTrace();
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20517);
        }
    }

    /**
     * Replaces the entry's file with a fresh header, data section and properties block, then
     * records the change in size and returns the new file length. The file is truncated first, so
     * on any failure the finally block deletes it and takes its old size off the total. A file of
     * capacity bytes or more is deleted and rejected.
     */
    final long write(CacheObject obj)
            throws Exception {
        RandomAccessFile raf = null;
        FileLock lock = null;
        long size = 0L;
        long oldSize = -1L;
        File file = null;
        int hashCode = 0;

        if (SystemLogger.isEnabled(96)) {
            hashCode = obj.hashCode();
            logger.log(32, 20518, String.valueOf(hashCode));
        }

        String key = obj.getKey();
        try {
            // create is true, so for long names getFile may make the directories and the file
            // here; for short names the RandomAccessFile below creates the file.
            file = getFile(key, true);

            if (file != null) {
                synchronized (file.getName().intern()) {
                    raf = new RandomAccessFile(file, "rws");

                    FileChannel channel = raf.getChannel();
                    lock = channel.lock(0, Long.MAX_VALUE, false);
                    // oldSize is read before truncation. It is 0 for a file that getFile just
                    // created, so the later delta equals the whole new size.
                    oldSize = raf.length();
                    if (oldSize > 0L) {
                        raf.setLength(0L);
                    }

                    // processProperties runs before getExpiration because it moves an Expires
                    // property into the object's expiration, letting that property override the
                    // header value.
                    byte[] props = processProperties(obj);

                    int fileType = 1;
                    Object data = obj.getData();
                    long exp = obj.getExpiration();
                    int dataFlavor = obj.getDataFlavor();
                    int dataLen = 0;
                    // For flavor 0 the length is unknown until compression ends, so 0 goes into
                    // the header now and is patched below.
                    if (dataFlavor == 1) {
                        dataLen = ((byte[]) data).length;
                    }
                    int hdrLen = 0;
                    if (props != null) {
                        hdrLen = props.length;
                    }

                    // Each field is written big-endian, highest byte first, matching how get and
                    // sortFiles read them; fileType 1 becomes bytes 00 00 00 01.
                    byte[] buffer = new byte[24];
                    buffer[0] = ((byte) (fileType >> 24 & 0xFF));
                    buffer[1] = ((byte) (fileType >> 16 & 0xFF));
                    buffer[2] = ((byte) (fileType >> 8 & 0xFF));
                    buffer[3] = ((byte) (fileType & 0xFF));

                    buffer[4] = ((byte) (int) (exp >> 56 & 0xFF));
                    buffer[5] = ((byte) (int) (exp >> 48 & 0xFF));
                    buffer[6] = ((byte) (int) (exp >> 40 & 0xFF));
                    buffer[7] = ((byte) (int) (exp >> 32 & 0xFF));
                    buffer[8] = ((byte) (int) (exp >> 24 & 0xFF));
                    buffer[9] = ((byte) (int) (exp >> 16 & 0xFF));
                    buffer[10] = ((byte) (int) (exp >> 8 & 0xFF));
                    buffer[11] = ((byte) (int) (exp & 0xFF));

                    buffer[12] = ((byte) (dataFlavor >> 24 & 0xFF));
                    buffer[13] = ((byte) (dataFlavor >> 16 & 0xFF));
                    buffer[14] = ((byte) (dataFlavor >> 8 & 0xFF));
                    buffer[15] = ((byte) (dataFlavor & 0xFF));

                    buffer[16] = ((byte) (dataLen >> 24 & 0xFF));
                    buffer[17] = ((byte) (dataLen >> 16 & 0xFF));
                    buffer[18] = ((byte) (dataLen >> 8 & 0xFF));
                    buffer[19] = ((byte) (dataLen & 0xFF));

                    buffer[20] = ((byte) (hdrLen >> 24 & 0xFF));
                    buffer[21] = ((byte) (hdrLen >> 16 & 0xFF));
                    buffer[22] = ((byte) (hdrLen >> 8 & 0xFF));
                    buffer[23] = ((byte) (hdrLen & 0xFF));

                    raf.write(buffer);

                    if (obj.getDataFlavor() == 1) {
                        raf.write((byte[]) data);
                    } else if (obj.getDataFlavor() == 0) {
                        RandomAccessOutputStream os = new RandomAccessOutputStream(raf);
                        DeflaterOutputStream deflate = new DeflaterOutputStream(os);
                        new ObjectOutputStream(deflate).writeObject(data);
                        // finish writes the remaining compressed bytes while leaving the streams
                        // open, so raf can still be used to patch the header.
                        deflate.finish();

                        // After finish, the position is the end of the compressed data, so
                        // subtracting the 24 header bytes gives its size. For example, a position
                        // of 1024 gives packetSize 1000.
                        int packetSize = (int) (channel.position() - 24L);
                        channel.position(16L);

                        // the compressed size goes into the data length field of the header
                        buffer[20] = ((byte) (packetSize >> 24 & 0xFF));
                        buffer[21] = ((byte) (packetSize >> 16 & 0xFF));
                        buffer[22] = ((byte) (packetSize >> 8 & 0xFF));
                        buffer[23] = ((byte) (packetSize & 0xFF));

                        // buffer is reused as scratch: bytes 20 to 23 now hold packetSize and are
                        // written at offset 16. The properties length written earlier at offset 20
                        // stays in place.
                        raf.write(buffer, 20, 4);

                        // The position is moved back to the end of the data so that the properties
                        // block follows it directly.
                        channel.position(24 + packetSize);
                    } else {
                        String err = "FileCache::write(" + key + ") unsupported or unknown file type";

                        logger.log(1, err);
                        throw new CacheException(err);
                    }

                    if (hdrLen > 0) {
                        raf.write(props);
                    }

                    // The entry must be a CacheEntry, since its own last-modified time is copied
                    // onto the file; get later returns this time from file.lastModified().
                    file.setLastModified(((CacheEntry) obj).getLastModified());

                    size = raf.length();

                    lock.release();
                    lock = null;
                    raf.close();
                    raf = null;

                    // The check runs before updateSize, so a rejected entry never adds its new
                    // size to the total. Because file is still set, the finally block also
                    // subtracts oldSize.
                    if (size >= this.capacity) {
                        file.delete();

                        String err = " write(" + key + ") size=" + size + " capacity=" + this.capacity + " exceeds file cache capacity";
                        logger.log(1, "FileCache::" + err);
                        throw new CacheException(err);
                    }

                    long sizeDelta = size - oldSize;
                    if (sizeDelta != 0L) {
                        updateSize(sizeDelta);
                    }

                    // Clearing file marks success, so the finally block neither resets the time
                    // nor deletes the entry.
                    file = null;
                }
            } else if (SystemLogger.isEnabled(2)) {
                logger.log(2, "FileCache::write(" + key + ") file does not exist");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            String err = "unable to add entry " + ex.getMessage();

            logger.log(1, "FileCache::write " + err, ex);
            throw new CacheException(err, ex);
        } finally {
            if (file != null) {
                file.setLastModified(System.currentTimeMillis());
            }
            if (lock != null) {
                if (lock.isValid()) {
                    lock.release();
                }
                lock = null;
            }
            if (raf != null) {
                raf.close();
                raf = null;
            }
            // An entry that did not finish is removed so that neither a partial file nor its old
            // size is left behind.
            if ((file != null) && (oldSize >= 0L)) {
                file.delete();
                if ((oldSize > 0L) && (!file.exists())) {
                    updateSize(-1L * oldSize);
                }
            }
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20518, String.valueOf(hashCode));
        }

        return size;
    }

    /**
     * Reads the expiration of every entry file under that file's lock and returns the files in
     * ascending expiration order for purging. Files with equal expirations stay together through
     * filesToPurge. When no file has a positive expiration, the listing is returned unsorted, and
     * any exception yields null after the scratch state is cleared.
     */
    final File[] sortFiles() {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20519);
        }

        File[] files = null;

        try {
            files = getFiles();
            int numberOfFiles = files.length;

            if (numberOfFiles > 0) {
                // The buffer is only ever grown, and only past DEFAULT_SIZE, so it has a slot for
                // each file read in this pass.
                if ((numberOfFiles > DEFAULT_SIZE) && (numberOfFiles > this.expirations.capacity())) {
                    this.expirations = LongBuffer.allocate(numberOfFiles);
                    this.filesToPurge = new HashMap(numberOfFiles);
                }

                for (int ii = 0; ii < numberOfFiles; ii++) {
                    synchronized (files[ii].getName().intern()) {
                        RandomAccessFile raf = new RandomAccessFile(files[ii], "rws");
                        // lock() with no arguments takes the same exclusive whole-file lock used
                        // elsewhere, so a header is not read while write is rewriting it.
                        FileLock lock = raf.getChannel().lock();
                        try {
                            int version = raf.readInt();
                            if (version != 1) {
                                String err = "FileCache::sortFiles version=" + version;

                                logger.log(1, 25014, err);
                                throw new CacheException(err);
                            }
                            long exp = raf.readLong();

                            // Only positive expirations are queued, so files holding 0 or a
                            // negative value are left out of the sorted result.
                            if (exp > 0L) {
                                this.expirations.put(exp);
                                // Files sharing a time go into one list. For two files expiring at
                                // 500, the map holds "500" mapped to both files and the buffer
                                // holds 500 twice.
                                List same = (List) this.filesToPurge.get(String.valueOf(exp));
                                if (same == null) {
                                    same = new ArrayList();
                                    this.filesToPurge.put(String.valueOf(exp), same);
                                }
                                same.add(files[ii]);
                            }

                        } catch (EOFException ex) {
                            // A file too short to hold a version and an expiration is logged and
                            // skipped without stopping the pass.
                            String err = "FileCache::sortFiles(" + files[ii].getPath() + ") exception=" + ex.getMessage();

                            logger.log(2, err, ex);
                        } finally {
                            lock.release();
                            lock = null;
                            raf.close();
                            raf = null;
                        }

                    }

                }

                // capacity minus remaining is the buffer's position, which is the number of
                // expirations stored in this pass.
                int limit = this.expirations.capacity() - this.expirations.remaining();
                if (limit > 0) {
                    long[] sortedExpirations = new long[limit];
                    this.expirations.flip();
                    this.expirations.get(sortedExpirations, 0, limit);
                    Arrays.sort(sortedExpirations);

                    ArrayList claims = new ArrayList(sortedExpirations.length);
                    for (int ii = 0; ii < sortedExpirations.length; ii++) {
                        // remove takes each list out of the map, so a time repeated in the sorted
                        // array adds its files only on its first occurrence. In the example above,
                        // the second 500 finds null.
                        List same = (List) this.filesToPurge.remove(String.valueOf(sortedExpirations[ii]));
                        if (same != null) {
                            claims.addAll(same);
                        }
                    }

                    // The claims loop removed every key of the map. The buffer is emptied so the
                    // next purge pass starts from position 0.
                    files = (File[]) claims.toArray(new File[0]);
                    this.expirations.clear();
                }
            }
        } catch (Exception ex) {
            // Any other failure, such as a version other than 1, abandons the whole pass. Clearing
            // both structures lets the next pass start empty.
            logger.log(2, "FileCache::sortFiles exception=" + ex.getMessage(), ex);
            files = null;
            this.filesToPurge.clear();
            this.expirations.clear();
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20519);
        }

        return files;
    }

    /**
     * Maps a key to a string made only of lowercase hex digits and 'u', or back again when encode
     * is false. Because Integer.toHexString emits only lowercase hex, 'u' never appears as a digit
     * and decoding is unambiguous. For example, "a/" encodes to "612f", and character 0x4E2D
     * encodes to "u4e2d".
     */
    final String convert(String key, boolean encode) {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20520, key + ", " + encode);
        }

        String converted = null;
        // Twice the key length fits the two-digit case; the buffer grows as needed for the 'u'
        // forms.
        StringBuffer buffer = new StringBuffer(key.length() * 2);

        if (encode) {
            char[] parts = key.toCharArray();
            for (int ii = 0; ii < parts.length; ii++) {
                // Characters 0x10 through 0xFF become two hex digits, e.g. "ab" becomes "6162".
                // Others become 'u' followed by four hex digits.
                if ((parts[ii] >= 0x10) && (parts[ii] <= 0xFF)) {
                    buffer.append(Integer.toHexString(parts[ii]));
                } else {
                    // OR-ing with 0x10000 forces a five-digit hex string, so substring(1) keeps
                    // exactly four digits with leading zeros. For example, char 0x0A gives "1000a"
                    // and then "000a".
                    buffer.append('u').append(Integer.toHexString(0x10000 | parts[ii]).substring(1));
                }
            }
        } else {
            // Decoding reads two hex digits per character, or four hex digits after a 'u'.
            for (int ii = 0; ii < key.length(); ii += 2) {
                // A 'u' consumes five characters, ii += 3 here plus the loop's += 2. So "u000a61"
                // decodes to char 0x0A followed by 'a'.
                if (key.charAt(ii) == 'u') {
                    buffer.append((char) Integer.parseInt(key.substring(ii + 1, ii + 5), 16));
                    ii += 3;
                } else {
                    buffer.append((char) Integer.parseInt(key.substring(ii, ii + 2), 16));
                }
            }
        }

        converted = buffer.toString();
        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20520, key + ", " + encode + " converted=" + converted);
        }

        return converted;
    }

    /**
     * Maps a key to its entry file under fileCachePath. An encoded name longer than
     * maxFileEntryLength is cut into segments of that length, each but the last becoming a
     * directory. Only in that case, and only with create true, are the directories and an empty
     * file made here. Short names are returned as a plain path without touching the disk.
     */
    File getFile(String key, boolean create)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20521, key + "," + create);
        }

        File file = null;
        String filename = convert(key, true);
        int bounds = filename.length();

        if (bounds > this.maxFileEntryLength) {
            int subDirs = bounds / this.maxFileEntryLength;
            StringBuffer parts = new StringBuffer(bounds + subDirs);
            parts.append(filename);
            // Each inserted separator shifts later text right by one, hence the position ii + ii *
            // max - 1. With max 4, "abcdefghij" becomes "abcd/efgh/ij" by inserting at 4 and then
            // at 9.
            for (int ii = 1; ii < subDirs + 1; ii++) {
                parts.insert(ii + ii * this.maxFileEntryLength - 1, File.separatorChar);
            }

            int adjustedLength = parts.length();
            // When the length is an exact multiple, the last insert lands at the end: "abcdefgh"
            // becomes "abcd/efgh/", and the trailing separator is dropped.
            if (parts.charAt(adjustedLength - 1) == File.separatorChar) {
                adjustedLength--;
            }

            String source = this.fileCachePath + parts.substring(0, adjustedLength);
            file = new File(source);

            if ((create) && (!file.exists())) {
                // The parent is everything before the last separator in the full path, which
                // includes fileCachePath, so mkdirs creates each missing segment directory.
                File dir = new File(source.substring(0, source.lastIndexOf(File.separatorChar)));

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            }
        } else {
            file = new File(this.fileCachePath + filename);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20521, key + ", " + create + " file=" + file);
        }

        return file;
    }

    /**
     * Lists entry files in the cache root, leaving out the bookkeeping file. If the root holds no
     * directories, the direct listing is returned as is. Otherwise, the result is built by ls from
     * the contents of each root entry and holds only non-empty files.
     */
    final File[] getFiles()
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20522);
        }

        File dir = new File(this.fileCachePath);
        File[] root = dir.listFiles(new ResourcesFileFilter());
        int bounds = root.length;
        boolean isDirectory = false;

        if (bounds > 0) {
            // The loop stops at the first directory found, since one is enough to switch to the
            // recursive walk.
            for (int ii = 0; (ii < bounds) && (!isDirectory); ii++) {
                if (root[ii].isDirectory()) {
                    isDirectory = true;
                }
            }
        }

        if (isDirectory) {
            List list = Collections.synchronizedList(new ArrayList());

            for (int ii = 0; ii < bounds; ii++) {
                ls(root[ii], list);
            }
            root = (File[]) list.toArray(new File[0]);
        }

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20522);
        }

        return root;
    }

    /**
     * Walks depth-first and adds every non-empty file below root to claims. Zero-length files are
     * skipped, so sortFiles never reads a header from them.
     */
    final void ls(File root, List claims) {
        File[] files = root.listFiles();
        if (files != null) {
            for (int ii = 0; ii < files.length; ii++) {
                if (files[ii].isDirectory()) {
                    ls(files[ii], claims);
                } else if (files[ii].length() > 0L) {
                    claims.add(files[ii]);
                }
            }
        }
    }

    /**
     * Replaces or adds one name$value$ pair in the properties text. An existing pair for the exact
     * name is cut out, and the new pair is appended at the end. For "a$1$b$22$", setting b to 3
     * deletes characters 4 to 8 and gives "a$1$b$3$".
     */
    final void updateProperties(StringBuffer hdr, String property, String value)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20523, String.valueOf(hdr.length()));
        }

        int propertyLocation = findProperty(hdr, property);
        if (propertyLocation > -1) {
            // The search for the end starts one past the name's closing '$', so the next '$' found
            // is the one that closes the value.
            hdr.delete(propertyLocation, hdr.indexOf("$", propertyLocation + property.length() + 1) + 1);
        }

        hdr.append(property);
        hdr.append('$');
        hdr.append(value);
        hdr.append('$');

        if (SystemLogger.isEnabled(96)) {
            logger.log(64, 20523, String.valueOf(hdr.length()));
        }
    }

    /**
     * Walks the text pair by pair and compares whole names, so a name that merely appears inside
     * another name or inside a value is not matched. It returns the start of the pair, or -1, and
     * stops early if a trailing pair lacks its '$'.
     */
    private int findProperty(StringBuffer hdr, String property) {
        int pos = 0;
        while (pos < hdr.length()) {
            int nameEnd = hdr.indexOf("$", pos);
            if (nameEnd < 0) {
                break;
            }
            if (hdr.substring(pos, nameEnd).equals(property)) {
                return pos;
            }
            int valueEnd = hdr.indexOf("$", nameEnd + 1);
            if (valueEnd < 0) {
                break;
            }
            pos = valueEnd + 1;
        }
        return -1;
    }

    /**
     * Builds the name$value$ properties block as UTF-8 bytes, or null when there are none. An
     * Expires property is parsed as a long and moved into the object's expiration instead of the
     * block, which is why write calls this before reading the expiration.
     */
    byte[] processProperties(CacheObject obj)
            throws Exception {
        StringBuffer sb = new StringBuffer();

        Hashtable props = obj.getProperties();
        if (props != null) {
            Enumeration keys = props.keys();

            if (keys != null) {
                while (keys.hasMoreElements()) {
                    String property = (String) keys.nextElement();
                    String value = obj.getProperty(property);
                    if (!property.equals("Expires")) {
                        sb.append(property);
                        sb.append('$');
                        sb.append(value);
                        sb.append('$');
                    } else {
                        obj.setExpiration(Long.parseLong(value));
                    }
                }
            }
        }

        byte[] gross = null;

        // An empty block yields null, so write stores a properties length of 0 and writes nothing
        // after the data.
        if (sb.length() > 0) {
            gross = sb.toString().getBytes("UTF-8");
        }

        return gross;
    }

    /**
     * Adds delta, which may be negative, to the total in the bookkeeping file while holding the
     * info monitor and an exclusive channel lock. It then wakes the purge thread if the new total
     * exceeds capacity. For example, a stored 900 plus delta 200 writes 1100, which with capacity
     * 1000 triggers a notify.
     */
    private void updateSize(long delta)
            throws Exception {
        if (SystemLogger.isEnabled(96)) {
            logger.log(32, 20524, String.valueOf(delta));
        }

        RandomAccessFile rfile = null;
        FileLock lock = null;
        long allocated = 0L;
        long newSize = 0L;
        try {
            synchronized (this.info) {
                rfile = new RandomAccessFile(this.info, "rws");

                FileChannel channel = rfile.getChannel();
                lock = channel.lock(0, Long.MAX_VALUE, false);
                allocated = rfile.length();
                // A freshly created, empty bookkeeping file is read as 0. Otherwise the stored
                // long is read and the position rewound, so writeLong overwrites it in place.
                if (allocated > 0L) {
                    allocated = rfile.readLong();
                    rfile.seek(0L);
                }
                newSize = allocated + delta;
                rfile.writeLong(newSize);
                lock.release();
                rfile.close();
                lock = null;
                rfile = null;
            }
            // The comparison is against capacity, not the threshold, so the thread wakes only once
            // the total passes capacity and then purges down to the threshold.
            if (newSize > this.capacity) {
                synchronized (this) {
                    notify();
                }
            }
        } catch (Exception ex) {
            String err = "updateSize() exception=" + ex.getMessage();

            logger.log(1, "FileCache::" + err, ex);
            throw new CacheException(err, ex);
        } finally {
            if ((lock != null) && (lock.isValid())) {
                lock.release();
            }
            if (rfile != null) {
                rfile.close();
            }
        }
    }

    /**
     * Excludes the bookkeeping file from the root listing by path, so getFiles never returns it
     * and it is never read as an entry or deleted by a purge.
     */
    final class ResourcesFileFilter
            implements FileFilter {
        ResourcesFileFilter() {
        }

        public final boolean accept(File file) {
            return !FileCache.this.info.equals(file);
        }
    }
}
