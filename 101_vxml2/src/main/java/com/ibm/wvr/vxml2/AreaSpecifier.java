package com.ibm.wvr.vxml2;

/**
 * An area specifier of a tel: URL: the number and its context (0 global, 1 local).
 */
class AreaSpecifier {

  String number;
  int context;

  AreaSpecifier(String number, int context) {
    this.number = number;
    this.context = context;
  }
}
