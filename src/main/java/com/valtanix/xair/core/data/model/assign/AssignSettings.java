/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.valtanix.xair.core.data.model.assign;

public final class AssignSettings {
}
