/*
 * Holds the shared SdkAdapter, built once in the static initializer when getInstance first touches
 * this class.
 */
package com.quicksdk.apiadapter.milu1802;

class SdkAdapterHolder
{
  static SdkAdapter instance;

  static
  {
    instance = new SdkAdapter();
  }
}
