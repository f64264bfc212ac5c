/*
 * Holds the shared PayAdapter, created once when getInstance first touches this class.
 */
package com.quicksdk.apiadapter.milu1802;

class PayAdapterHolder {
	private PayAdapterHolder() {
	}
	static PayAdapter instance = new PayAdapter();
}
