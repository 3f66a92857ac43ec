/*
 * Mutable holder for an array of paint labels, null until assigned.
 */
package com.valtanix.xair.core.data.model;

public class LabelTable {
    public PaintLabel[] entries;
}
