/*
 * Creates an empty frame only to copy its locale into cpPhone.currentLocale.
 */
import java.awt.Frame;

class CPPLocator extends Frame {
  public CPPLocator(CPPhone cpPhone) {
    super();
    cpPhone.currentLocale=getLocale();
  }
}
