package com.ibm.speech.vxml;

import java.io.Serializable;

/**
 * One record of a DTCacheBase delta file: type 1 is a PUT of key and value, 2 a REMOVE of key.
 */
class DTCacheBaseDelta implements Serializable
{
  int type;
  Object key;
  Object value;

  DTCacheBaseDelta(int type, Object key, Object value)
  {
    this.type = type;
    this.key = key;
    this.value = value;
  }
}
