/*
 * Holds the shared UserAdapter, built once in the static initializer when getInstance first
 * touches this class.
 */
package com.quicksdk.apiadapter.milu1802;

class UserAdapterHolder
{
  static UserAdapter instance;

  static
  {
    instance = new UserAdapter();
  }
}
