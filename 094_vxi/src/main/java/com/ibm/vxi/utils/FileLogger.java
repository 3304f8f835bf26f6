package com.ibm.vxi.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Simple logging facility that outputs log messages to a file. Each write to the file is flushed.
 */
public class FileLogger extends LogSupport implements Logger {

    /**
     * The print stream to which log messages are to be written.
     */
    private PrintWriter logWriter;

    /**
     * Create a new logger.
     *
     * @param filename absolute pathname of the logging output file.
     *
     * @exception IOException An I/O error occurred while constructing the logger.
     */
    public FileLogger(String filename) throws IOException {
        // FileWriter truncates an existing file. It throws IOException if the file cannot be
        // opened. Autoflush makes each println reach the file.
        logWriter = new PrintWriter(
                new FileWriter(filename), true);
    }

    /**
     * Record a log message.
     *
     * @param priority Logging system message priority.
     * @param code The log message code.
     * @param msg Description of the log message.
     */
    public void log(int priority, int code, String msg) {
        logWriter.println(stamp() +
                          PRIORITY_MSG(priority) +
                          Integer.toString(code) +
                          ":" +
                          msg);
    }

    /**
     * Record a log message.
     *
     * @param priority Logging system message priority.
     * @param code The log message code.
     */
    public void log(int priority, int code) {
        logWriter.println(stamp() +
                          PRIORITY_MSG(priority) +
                          Integer.toString(code));
    }

    /**
     * Record a log message.
     *
     * @param priority Logging system message priority.
     * @param msg Description of the log message.
     */
    public void log(int priority, String msg) {
        logWriter.println(stamp() +
                          PRIORITY_MSG(priority) +
                          msg);
    }

    /**
     * Record a log message.
     *
     * @param msg Description of the log message.
     */
    public void log(String msg) {
        // Written as given, without a timestamp or priority prefix.
        logWriter.println(msg);
    }

    /**
     * Record a log message.
     *
     * @param priority Logging system message priority.
     * @param msg Description of the log message.
     * @param e An exception associated with the log message.
     */
    public void log(int priority, String msg, Throwable e) {
        // print does not flush. The record and stack trace are flushed by the closing println. e
        // must not be null.
        logWriter.print(stamp() +
                          PRIORITY_MSG(priority) +
                          msg);
        e.printStackTrace(logWriter);
        logWriter.println();
    }

    /**
     * Record a log message.
     *
     * @param priority Logging system message priority.
     * @param code The log message code.
     * @param e An exception associated with the log message.
     */
    public void log(int priority, int code, Throwable e) {
        // As above, the code and trace are flushed by the closing println. e must not be null.
        logWriter.print(stamp() +
                        PRIORITY_MSG(priority) +
                        Integer.toString(code));
        e.printStackTrace(logWriter);
        logWriter.println();
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }

    /**
     * Close this logger.
     */
    public void close() {
        logWriter.flush();
        // PrintWriter does not throw after close. Later log calls only set its error flag, which
        // checkError() reports.
        logWriter.close();
    }
}
