package com.ibm.vxi.utils;

import java.io.PrintWriter;

/**
 * Simple logging facility that outputs log messages to the system console.
 */
public class ConsoleLogger extends LogSupport implements Logger {

    /**
     * The print stream to which log messages are to be written.
     */
    private PrintWriter logWriter =
        new PrintWriter(System.out, true);

    /**
     * Package-private, so only classes in this package can create console loggers.
     */
    ConsoleLogger() {}

    /**
     * Record a log message.
     *
     * @param priority Logging system message priority.
     * @param code The log message code.
     * @param msg Description of the log message.
     */
    public void log(int priority, int code, String msg) {
        // The writer autoflushes on println, so every complete record reaches System.out
        // immediately.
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
        // print does not flush. The stack trace and the record are flushed by the println that
        // follows them. e must not be null.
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
        // As above, the code and the stack trace are flushed together by the closing println. e
        // must not be null.
        logWriter.print(stamp() +
                        PRIORITY_MSG(priority) +
                        Integer.toString(code));
        e.printStackTrace(logWriter);
        logWriter.println();
    }

    public PrintWriter getLogWriter() {
        return logWriter;
    }
}
