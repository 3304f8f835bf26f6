// Stand-in for the commercial JClass BWT widget library (jclass.bwt), which no registry serves:
// the base of its lightweight components.
package jclass.bwt;

public class JCComponent extends java.awt.Container
{
}
