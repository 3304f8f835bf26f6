/*
 * Runs a fixed loop script in one VarScope on its own thread, using the thread name parsed as an
 * integer to index the shared scope array, then prints "done" or the caught CatchEvent.
 */
package com.ibm.vxi.intp;

class ScopeEvalThread extends Thread {

  ScopeEvalThread(UT ut, String name, VarScope[] v) {
    super(name);
    this.ut = ut;
    vars = v;
  }

  public void run() {
    try {
      vars[Integer.parseInt(getName())]
          .eval("var i = 0; var fact = 0; "
              + "for (i=1,fact=1;i<10;i++,fact*=i) {java.lang.System.out.println (fact);}");
      System.out.println("done:" + getName());
    } catch (CatchEvent ce) {
      System.out.println("cE:" + ce);
    }
  }

  final UT ut;
  final VarScope[] vars;
}
