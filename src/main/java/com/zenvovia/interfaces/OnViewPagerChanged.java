/*
 * Callback that MyOnPageChangeListener invokes with each newly selected page index.
 */
package com.zenvovia.interfaces;

public interface OnViewPagerChanged {
	public void myOnPageSelected(int index);
}
