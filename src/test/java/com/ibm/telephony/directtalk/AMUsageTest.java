package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The call-token count that the system call router keeps for each application manager: each
 * decrement returns the count it left, so exactly one of the callers that release the last tokens
 * sees zero.
 */
public class AMUsageTest
{
  @Test(timeout = 60000)
  public void concurrentDecrementsReturnEachCountOnce() throws Exception
  {
    final int threads = 4, each = 200000;
    final AMUsage usage = new AMUsage();
    for (int i = 1; i < threads * each; i++)
      usage.incrementCallTokens();
    final boolean[] seen = new boolean[threads * each];
    Thread[] t = new Thread[threads];
    for (int i = 0; i < threads; i++)
    {
      t[i] = new Thread()
      {
        public void run()
        {
          for (int j = 0; j < each; j++)
            seen[usage.decrementCallTokens()] = true;
        }
      };
      t[i].start();
    }
    for (int i = 0; i < threads; i++)
      t[i].join();
    int counts = 0;
    for (int i = 0; i < seen.length; i++)
      if (seen[i])
        counts++;
    assertEquals(seen.length, counts);
  }
}
