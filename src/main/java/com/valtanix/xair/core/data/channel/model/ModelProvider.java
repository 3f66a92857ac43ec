/*
 * Contract for choosing a mixer model by name, by name and source, or by index, and for listing
 * the model names to offer.
 */
package com.valtanix.xair.core.data.channel.model;

import com.valtanix.xair.core.data.model.MixerBase;

public interface ModelProvider
{
    MixerBase forNameAndSupport(String name, String support);
    MixerBase forName(String name);
    String[] getModelNames();
    MixerBase forIndex(int x);
}
