package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.Trace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Static helper that formats trace records through Trace into one shared in-memory buffer and
 * sends each record as a UDP datagram to every listener whose settings admit it. All formatting is
 * serialized on that buffer, and sending happens outside the lock.
 */
public class TraceSupport
{

    // SCCS IDs
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/TraceSupport.java, Trace, Park, updtIY51179 SID=1.5 modified 02/05/30 14:19:24 extracted 04/01/14 20:02:18";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";



    // Opens a socket and an output stream for use with trace entry generation
    private static DatagramSocket sock = null;
    /**
     * Trace is pointed at this writer, so whatever Trace prints ends up in baos.
     */
    private static PrintWriter traceStream = null;
    /**
     * Shared by every thread. Its monitor guards the reset, format, flush and copy sequence in
     * each tracing method.
     */
    private static ByteArrayOutputStream baos = null;
    private static DatagramPacket dgPacket = null;

    /**
     * Prefix added to every trace line. For example, DTJ_PROCNAME set to "vm1" gives "[vm1] ", and
     * "Unknown" is used when the property is absent.
     */
    private static String jvmName = "";

    /**
     * Fixed notice sent in place of a record whose send fails. getBytes uses the platform default
     * encoding, unlike records, which are UTF8 when available.
     */
    private static final byte[] toolong = "Unavailable trace entry due to excessive length".getBytes();

    static
    {
        try
        {
            // The system picks the local port. This one socket sends to every listener.
            sock = new DatagramSocket();
            baos = new ByteArrayOutputStream();
            try
            {
                // Records are encoded as UTF8 so that every listener decodes the same bytes the
                // same way.
                traceStream = new PrintWriter(new OutputStreamWriter(baos, "UTF8"));
            }
            catch (UnsupportedEncodingException uee)
            {
                System.out.println("ERROR: Your JVM does not support UTF8 encoding");
                // With this fallback, records use the platform default encoding instead.
                traceStream = new PrintWriter(baos);
            }
            // Set the trace stream into class Trace
            Trace.turnTracingOn();
            // The capture in every tracing method depends on Trace writing to traceStream, so this
            // must be set before any record is formatted.
            Trace.setTraceStream(traceStream);

            // Store the procname, as this set at DTJ start up
            jvmName = "[" + System.getProperty("DTJ_PROCNAME", "Unknown") + "] ";
        }
        catch (SocketException se)
        {
            System.err.println("Cannot initialise TraceSupport class.");
            se.printStackTrace();
            // A socket failure ends the whole JVM with status 1 on first use of this class, rather
            // than leaving tracing half initialized.
            System.exit(1);
        }
    }


    /**
     * TraceSupport is a non-instantiable class.
     */
    private TraceSupport()
    { ; }


    /**
     * Generates a method ENTRY trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void e(int traceLevel, String className, String traceLine, TraceListener tl)
    {
        // A null second listener is treated as absent, both by the check and by send.
        e(traceLevel, className, traceLine, tl, null);
    }


    /**
     * Generates a method ENTRY trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void e(int traceLevel, String className, String traceLine, TraceListener tl, TraceListener tl2)
    {
        // Checked before formatting so that no record is built when no listener would accept it.
        if (outputRequired(traceLevel, tl, tl2))
        {
            byte[] trace_bytes;
            // Reset, format, flush and copy must run as one unit. Otherwise two threads sharing
            // baos would mix or lose each other's text.
            synchronized (baos)
            {
                baos.reset();

                // Trace is always given level 1. Filtering by traceLevel is done only by the
                // listener checks here.
                Trace.entry(1, className, jvmName + traceLine);
                // The writer buffers characters. Without the flush, baos may hold none or only
                // part of the record.
                traceStream.flush();
                // Copies the buffer, so the bytes stay intact after the lock is released and the
                // next caller resets baos.
                trace_bytes = baos.toByteArray();
            }

            // Each send rechecks its own listener. A listener that is null, disabled or set below
            // traceLevel gets nothing, even when the other listener passed the check above.
            send(traceLevel, trace_bytes, tl);
            send(traceLevel, trace_bytes, tl2);
        }
    }


    /**
     * Generates a method ENTRY trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void e(int traceLevel, String className, String traceLine, TraceListener[] tl)
    {
        // The array itself must not be null. Null elements are skipped, and an empty array sends
        // nothing.
        if (outputRequired(traceLevel, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.entry(1, className, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
        }
    }


    /**
     * Generates a method ENTRY trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void e(int traceLevel, Object thisRef, String traceLine, TraceListener tl)
    {
        e(traceLevel, thisRef, traceLine, tl, null);
    }


    /**
     * Generates a method ENTRY trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void e(int traceLevel, Object thisRef, String traceLine, TraceListener tl, TraceListener tl2)
    {
        if (outputRequired(traceLevel, tl, tl2))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                // Same sequence as the className form, except that Trace receives the object
                // instead of a class name.
                Trace.entry(1, thisRef, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
            send(traceLevel, trace_bytes, tl2);
        }
    }


    /**
     * Generates a method ENTRY trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void e(int traceLevel, Object thisRef, String traceLine, TraceListener[] tl)
    {
        if (outputRequired(traceLevel, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.entry(1, thisRef, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
        }
    }


    /**
     * Generates a method EXIT trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void x(int traceLevel, String className, String traceLine, TraceListener tl)
    {
        x(traceLevel, className, traceLine, tl, null);
    }


    /**
     * Generates a method EXIT trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void x(int traceLevel, String className, String traceLine, TraceListener tl, TraceListener tl2)
    {
        if (outputRequired(traceLevel, tl, tl2))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                // Exit record. Apart from the Trace call, the steps and locking match the entry
                // methods.
                Trace.exit(1, className, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
            send(traceLevel, trace_bytes, tl2);
        }
    }


    /**
     * Generates a method EXIT trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void x(int traceLevel, String className, String traceLine, TraceListener[] tl)
    {
        if (outputRequired(traceLevel, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.exit(1, className, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
        }
    }


    /**
     * Generates a method EXIT trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void x(int traceLevel, Object thisRef, String traceLine, TraceListener tl)
    {
        x(traceLevel, thisRef, traceLine, tl, null);
    }


    /**
     * Generates a method EXIT trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void x(int traceLevel, Object thisRef, String traceLine, TraceListener tl, TraceListener tl2)
    {
        if (outputRequired(traceLevel, tl, tl2))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.exit(1, thisRef, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
            send(traceLevel, trace_bytes, tl2);
        }
    }


    /**
     * Generates a method EXIT trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void x(int traceLevel, Object thisRef, String traceLine, TraceListener[] tl)
    {
        if (outputRequired(traceLevel, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.exit(1, thisRef, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
        }
    }


    /**
     * Generates a basic trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void t(int traceLevel, String className, String traceLine, TraceListener tl)
    {
        t(traceLevel, className, traceLine, tl, null);
    }


    /**
     * Generates a basic trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void t(int traceLevel, String className, String traceLine, TraceListener tl, TraceListener tl2)
    {
        if (outputRequired(traceLevel, tl, tl2))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                // Plain record, with the same locking and level handling as the entry and exit
                // methods.
                Trace.trace(1, className, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
            send(traceLevel, trace_bytes, tl2);
        }
    }


    /**
     * Generates a basic trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     * @param className The class name
     * @param traceLine The text for the trace record
     */
    public static void t(int traceLevel, String className, String traceLine, TraceListener[] tl)
    {
        if (outputRequired(traceLevel, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.trace(1, className, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
        }
    }


    /**
     * Generates a basic trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void t(int traceLevel, Object thisRef, String traceLine, TraceListener tl)
    {
        t(traceLevel, thisRef, traceLine, tl, null);
    }


    /**
     * Generates a basic trace record
     *
     * @param tl The TraceListener object that contains trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void t(int traceLevel, Object thisRef, String traceLine, TraceListener tl, TraceListener tl2)
    {
        if (outputRequired(traceLevel, tl, tl2))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.trace(1, thisRef, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
            send(traceLevel, trace_bytes, tl2);
        }
    }


    /**
     * Generates a basic trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     * @param thisRef A reference to the current class
     * @param traceLine The text for the trace record
     */
    public static void t(int traceLevel, Object thisRef, String traceLine, TraceListener[] tl)
    {
        if (outputRequired(traceLevel, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.trace(1, thisRef, jvmName + traceLine);
                traceStream.flush();
                trace_bytes = baos.toByteArray();
            }

            send(traceLevel, trace_bytes, tl);
        }
    }


    /**
     * Generates a callstack trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     */
    public static void dumpCallStack(TraceListener tl)
    {
        // Try to generate the trace entry in the most anal way
        // possible to prevent any synchronisation problems.
        if (outputRequired(1, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                // The call stack is written into the same shared buffer, so it needs the same lock
                // as the other records.
                Trace.dumpCallStack();
                traceStream.flush();

                trace_bytes = baos.toByteArray();
            }

            // Call stacks are sent at level 1, so any enabled listener with a level of 1 or more
            // receives them.
            send(1, trace_bytes, tl);
        }
    }


    /**
     * Generates a callstack trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     */
    public static void dumpCallStack(TraceListener tl, TraceListener tl2)
    {
        // Try to generate the trace entry in the most anal way
        // possible to prevent any synchronisation problems.
        if (outputRequired(1, tl, tl2))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.dumpCallStack();
                traceStream.flush();

                trace_bytes = baos.toByteArray();
            }

            send(1, trace_bytes, tl);
            send(1, trace_bytes, tl2);
        }
    }


    /**
     * Generates a callstack trace record
     *
     * @param tl The TraceListener object(s) that contain trace characteristics
     */
    public static void dumpCallStack(TraceListener[] tl)
    {
        // Try to generate the trace entry in the most anal way
        // possible to prevent any synchronisation problems.
        if (outputRequired(1, tl))
        {
            byte[] trace_bytes;
            synchronized (baos)
            {
                baos.reset();

                Trace.dumpCallStack();
                traceStream.flush();

                trace_bytes = baos.toByteArray();
            }

            send(1, trace_bytes, tl);
        }
    }


    /**
     * Does any tracing need to be done in trace listener?
     *
     * @param traceLevel The level of trace detail associated with the trace
     *                   event being logged
     * @param tl The TraceListener object that contains trace characteristics
     */
    private static final boolean outputRequired(int traceLevel, TraceListener tl)
    {
        // Various situations in which no processing will
        // need to take place.
        if (tl == null || !tl.getEnabled() || tl.getTraceLevel() < traceLevel)
            return false;

        // A listener qualifies when it is non-null, enabled and at a level not below the record's.
        // For example, level 3 accepts records of levels 1 to 3 but not 4.
        return true;
    }


    /**
     * Does any tracing need to be done by either of the 2 trace listener objects?
     *
     * @param traceLevel The level of trace detail associated with the trace
     *                   event being logged
     * @param tl The TraceListener object that contains trace characteristics
     * @param tl2 The second TraceListener object that contains trace characteristics
     */
    private static final boolean outputRequired(int traceLevel, TraceListener tl, TraceListener tl2)
    {
        // Various situations in which no processing will
        // need to take place.
        if ((tl == null || !tl.getEnabled() || tl.getTraceLevel() < traceLevel) && (tl2 == null || !tl2.getEnabled() || tl2.getTraceLevel() < traceLevel))
            return false;

        // True when at least one of the two qualifies. send then filters each listener separately.
        return true;
    }


    /**
     * Does any tracing need to be done by any of the trace listener objects?
     *
     * @param traceLevel The level of trace detail associated with the trace
     *                   event being logged
     * @param tl An array of TraceListener object(s) that contain trace
     *           characteristics
     */
    private static final boolean outputRequired(int traceLevel, TraceListener[] tl)
    {
        // A null array throws NullPointerException here. Otherwise the first qualifying element
        // ends the scan.
        for (int i = 0; i < tl.length; i++)
            if (tl[i] != null && tl[i].getEnabled() && tl[i].getTraceLevel() >= traceLevel)
                return true;

        return false;
    }


    /**
     * Send the trace record to the specified listener(s)
     *
     * @param traceLevel The level of trace detail associated with the trace
     *                   event being logged
     * @param traceBytes The actual trace record to send
     * @param tl The TraceListener(s) to which the trace record should be sent.
     */
    private static void send(int traceLevel, byte[] traceBytes, TraceListener tl)
    {
        // Rechecked per listener because the callers' combined check only proves that some
        // listener qualifies.
        if (outputRequired(traceLevel, tl))
        {
            try
            {
                // Address and port are read from the listener on every send, so changes to them
                // take effect from the next record.
                DatagramPacket dgp = new DatagramPacket(traceBytes, traceBytes.length, tl.getInetAddr(), tl.getPort());
                sock.send(dgp);
            }
            catch (IOException ioe)
            {
                // Send a trace entry explaining that the originator has 'screwed up'.
                try
                {
                    // Any IOException, whatever its cause, is reported to the listener as the
                    // fixed excessive-length notice.
                    DatagramPacket dgp = new DatagramPacket(toolong, toolong.length, tl.getInetAddr(), tl.getPort());
                    sock.send(dgp);
                }
                catch (IOException ioe2)
                {
                    // If the notice also fails, the record is dropped with no report and the
                    // caller never learns of it.
                    ; // Big Problem here - should try and tell someone some how?!
                }
            }
        }
    }


    /**
     * Send the trace record to the specified listener(s)
     *
     * @param traceLevel The level of trace detail associated with the trace
     *                   event being logged
     * @param trace_bytes The actual trace record to send
     * @param tl The TraceListener(s) to which the trace record should be sent.
     */
    private static void send(int traceLevel, byte[] trace_bytes, TraceListener[] tl)
    {
        // A null array throws NullPointerException. Each element gets the per-listener check in
        // send.
        for (int i = 0; i < tl.length; i++)
            send(traceLevel, trace_bytes, tl[i]);
    }


    /**
     * Change the call string for the JVM
     *
     * @param newProcname Value to set procname to
     */
    public static void setJvmName(String newProcname)
    {
        // Affects only records formatted after the call. A null name gives "[null] ".
        jvmName = "[" + newProcname + "] ";
    }
}
