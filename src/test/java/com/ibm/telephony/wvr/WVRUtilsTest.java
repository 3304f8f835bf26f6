package com.ibm.telephony.wvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The call-object API turns each completion code into its own WVRException subclass. */
public class WVRUtilsTest
{
  private static WVRException thrown(int code, String text)
  {
    try
    {
      WVRUtils.checkReturnCode(code, text);
      return null;
    }
    catch (WVRException e)
    {
      return e;
    }
  }

  @Test
  public void successCodesPass()
  {
    for (int code : new int[] {0, 1, 33, 501, 511, 512, 514, 515, 516, 517})
      assertEquals(null, thrown(code, ""));
  }

  @Test
  public void failureCodesMapToTheirExceptions()
  {
    WVRException e = thrown(101, "");
    assertEquals(WVRCalledPartyBusyException.class, e.getClass());
    assertEquals("The called party is busy.   (Code=101)", e.getMessage());
    e = thrown(509, "caller hung up");
    assertEquals(WVRHungUpException.class, e.getClass());
    assertEquals("caller hung up (Code=509)", e.getMessage());
    assertEquals(WVRConnectionItemNeededException.class, thrown(10, "").getClass());
  }

  @Test
  public void nullTextIsRefused()
  {
    try
    {
      WVRUtils.checkReturnCode(101, null);
      fail();
    }
    catch (NullPointerException expected)
    {
    }
    catch (WVRException e)
    {
      fail(e.toString());
    }
  }
}
