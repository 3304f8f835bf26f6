package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** URIs of audio and grammars resolved against the document's base, as the browser's services do. */
public class FakeURLStreamHandlerTest {

    @Test
    public void anAbsoluteUriResolvesAgainstABaseWithoutScheme() throws Exception {
        assertEquals("http://localhost/welcome.wav",
                FakeURLStreamHandler.makeURL("hello.vxml", "http://localhost/welcome.wav").toExternalForm());
    }
}
