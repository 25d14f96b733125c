/*
 * A single query that answers whether back handling is intercepted.
 */
package com.zenvovia.interfaces;

public interface OnBackListener {
    boolean isInterceptBack();
}
