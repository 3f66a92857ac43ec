/*
 * Declares no members; the class body is empty.
 */
package com.valtanix.xair.core;

public final class AttrRes {
}
