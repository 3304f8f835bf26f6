/*
 * String constants holding JSP and XML fragments for pages that use the RDC tag library. They
 * cover the page directive, the core and RDC taglib declarations, the rdc namespace attribute,
 * bean declarations, a self URL, and a push/pop pair on the same stack.
 */
package com.ibm.voicetools.callflow.generation.vxml.rdc;

/*
 * Defines all constants for JSP/RDC code generation
 */
public class RDCConstants {

  public static final String PAGE_CONTENT_TYPE = "<%@ page language=\"java\" contentType=\"application/vxml\" %>";
  public static final String RDC_NAMESPACE = "xmlns:rdc=\"http://jakarta.apache.org/taglibs/rdc-1.0\"";
  public static final String CORE_TAGLIB = "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>";
  public static final String RDC_TAGLIB = "<%@ taglib prefix=\"rdc\" uri=\"http://jakarta.apache.org/taglibs/rdc-1.0\"%>";
  /**
   * Pairs with RDC_POP_RDCSTACK, which removes the element from the same ${rdcStack}.
   */
  public static final String RDC_PUSH_DIALOGMAP = "<rdc:push stack=\"${rdcStack}\" element=\"${dialogMap}\"/>";
  public static final String RDC_POP_RDCSTACK = "<rdc:pop var=\"discard\" stack=\"${rdcStack}\"/>";
  /**
   * rdcStack is request-scoped, while dialogMap below is session-scoped, so the map persists
   * across requests and the stack does not.
   */
  public static final String JSP_RDCSTACK = "<jsp:useBean id=\"rdcStack\" class=\"java.util.Stack\" scope=\"request\"/>";
  public static final String JSP_DIALOGMAP = "<jsp:useBean id=\"dialogMap\"  class=\"java.util.LinkedHashMap\" scope=\"session\"/>";
  public static final String CORE_SUBMIT = "<c:url var=\"self\" value=\"${pageContext.request.servletPath}\" />";

}
