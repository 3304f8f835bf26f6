package com.ibm.vxi.srvc;

/**
 * A service that fetches documents (audio, grammars) through the browser's resource manager.
 */
public interface Resolveable {

    public void setResourceResolver(ResourceResolver resolver);
}
