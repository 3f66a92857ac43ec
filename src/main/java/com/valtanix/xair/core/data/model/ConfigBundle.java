/*
 * Immutable holder that pairs channel counts with a label table; a single constructor flag sets
 * both enabled and visible, so the two always match.
 */
package com.valtanix.xair.core.data.model;

public final class ConfigBundle {
    public final boolean enabled;
    public final ChannelCounts settings;
    public final LabelTable table;
    public final boolean visible;

    public ConfigBundle(ChannelCounts cfg, LabelTable labels, boolean xframe) {
        this.settings = cfg;
        this.table = labels;
        this.enabled = xframe;
        this.visible = xframe;
    }
}
