/*
 * Starts a JDK HttpServer on a free localhost port. Its /order handler answers with a VoiceXML
 * document whose exit value is the request's method, query and body. Submits by GET and by POST,
 * and a goto to an unserved path, are then checked through BrowserRun.exitValue.
 */
package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;

import org.junit.Test;

/** Submit and goto to an http URL: the fetcher sends the namelist by GET or POST and runs the answer. */
public class SubmitTest {

    @Test
    public void submitsByGetAndPostAndRunsTheReturnedDocument() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/order", new HttpHandler() {
            public void handle(HttpExchange x) throws java.io.IOException {
                Scanner in = new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A");
                String body = in.hasNext() ? in.next() : "";
                // For example, "GET item=pie+one " has an empty body, while POST gives "null" for
                // the query and carries the fields in the body. The text goes into a single-quoted
                // exit expression.
                String got = x.getRequestMethod() + " " + x.getRequestURI().getQuery() + " " + body;
                byte[] doc = ("<?xml version=\"1.0\"?><vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\">"
                        + "<form><block><exit expr=\"'" + got + "'\"/></block></form></vxml>").getBytes("UTF-8");
                x.getResponseHeaders().add("Content-Type", "application/voicexml+xml");
                x.sendResponseHeaders(200, doc.length);
                OutputStream os = x.getResponseBody();
                os.write(doc);
                os.close();
            }
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/order";
            String form = "<form><var name=\"item\" expr=\"'pie one'\"/><block>"
                    + "<submit next=\"" + url + "\" namelist=\"item\" method=\"%s\"/></block></form>";
            BrowserRun.run(String.format(form, "get"), "");
            // The space in "pie one" is form-encoded as +.
            assertEquals("GET item=pie+one ", BrowserRun.exitValue);
            BrowserRun.run(String.format(form, "post"), "");
            assertEquals("POST null item=pie+one", BrowserRun.exitValue);
            // No context serves /missing, so the server answers 404 and the browser throws
            // error.badfetch.http.404.
            BrowserRun.run("<form><block><goto next=\"" + url.replace("order", "missing") + "\"/></block>"
                    + "<catch event=\"error.badfetch\"><exit expr=\"_event\"/></catch></form>", "");
            assertEquals("error.badfetch.http.404", BrowserRun.exitValue);
        } finally {
            server.stop(0);
        }
    }
}
