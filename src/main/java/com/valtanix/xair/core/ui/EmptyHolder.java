/*
 * Declares an empty final class with no declared members.
 */
package com.valtanix.xair.core.ui;

public final class EmptyHolder {
}
