/*
 * Adds grammars scoped under a node to the context and removes them.
 */
package com.ibm.vxi.intp;

interface Grammar {
    void addScopedGrammars(IContext ctx, Node s)  throws CatchEvent;
    void removeScopedGrammars(IContext ctx) throws CatchEvent;
}
