// Stand-in for the commercial JClass BWT widget library (jclass.bwt): the base of its composite
// widgets, a lightweight container.
package jclass.bwt;

public class JCContainer extends java.awt.Container
{
}
