package com.ibm.xml.framework;

/**
 * Both methods may throw any Exception, so callers must handle the general type.
 */
public interface ContentModel {
  static final String sccsid = "@(#) com/ibm/xml/framework/ContentModel.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:31:08 extracted 04/01/14 20:13:34";
final public static String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";
  /** Validates the given children against this content model.
   * @param state The current validation state.
   * @param children The child element indices to check.
   * @return A result code.
   */
  public int validateContent(int state, int[] children) throws Exception;

  /**
   * Determines which children can be inserted; the findings are
   * stored in the given info object.
   */
  public int whatCanGoHere(boolean possChildMixedContent,
			   InsertableElementsInfo info) throws Exception;
}
