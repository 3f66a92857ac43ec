/*
 * Keeps one static theme, which is always a DefaultTheme. Subclasses supply the palette, the
 * colors and the settings factory, and colors are applied before settings are built.
 */
package com.valtanix.xair.core.theme;

import com.valtanix.xair.core.data.channel.model.ModelProvider;
import com.valtanix.xair.core.data.mixer.views.ViewFactory;

public abstract class ThemeBase
{

    private static ThemeBase instance;

    // Lazily creates the theme, applies its colors and builds its settings.
    public static ThemeBase getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultTheme();
            instance.applyColors();
            instance.settings = instance.createSettings();
        }
        return instance;
    }

    public abstract ModelProvider createPalette();

    public abstract void applyColors();

    protected abstract ViewFactory createSettings();

    /**
     * This field is null until the first getInstance call fills it.
     */
    public ViewFactory settings;

}
