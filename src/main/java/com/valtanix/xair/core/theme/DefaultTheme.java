/*
 * Supplies the concrete theme that ThemeBase.getInstance builds. It hands out an MModelCatalog as
 * its palette and a ViewFactoryImpl as its settings factory. applyColors fills the shared static
 * paint and color fields of ThemePaints, which other code reads after this method runs. Several of
 * those fields end up pointing to the same Paint object, so changing a paint through one field
 * changes it for all of its aliases.
 */
package com.valtanix.xair.core.theme;

import android.graphics.Paint;

import com.valtanix.xair.core.data.channel.model.MModelCatalog;
import com.valtanix.xair.core.data.channel.model.ModelProvider;
import com.valtanix.xair.core.data.mixer.views.ViewFactory;
import com.valtanix.xair.core.data.mixer.views.standard.ViewFactoryImpl;
import com.valtanix.xair.core.surface.style.PaintFactory;
import com.valtanix.xair.core.surface.style.ThemePaints;

/**
 * Default color theme.
 */
public final class DefaultTheme extends ThemeBase
{

    /**
     * Builds a new MModelCatalog on every call. Nothing here keeps it, so each caller gets a
     * separate instance.
     */
    @Override
    public ModelProvider createPalette()
    {
        return new MModelCatalog();
    }

    @Override
    public void applyColors()
    {
        // shadowAlpha must be set first, because the next two lines and several createPaint calls
        // read it. With 0x11, outlineAlpha and fillAlpha are both 17, and borderPaint becomes
        // createPaint(255, 17, 17, 17).
        ThemePaints.shadowAlpha = 0x11;
        ThemePaints.outlineAlpha = ThemePaints.shadowAlpha;
        ThemePaints.fillAlpha = ThemePaints.shadowAlpha;

        ThemePaints.borderPaint = PaintFactory.createPaint(255, ThemePaints.shadowAlpha,
                                                           ThemePaints.outlineAlpha, ThemePaints.fillAlpha);

        ThemePaints.labelTextPaint = PaintFactory.createPaint(255, 47, 47, 47);
        ThemePaints.backgroundPaint = PaintFactory.createPaint(255, ThemePaints.shadowAlpha,
                                                               ThemePaints.outlineAlpha, ThemePaints.fillAlpha);
        ThemePaints.titleTextPaint = PaintFactory.createPaint(255, 138, 138, 138);
        ThemePaints.fillPaint = PaintFactory.createPaint(255, 80, 80, 80);
        ThemePaints.strokePaint = PaintFactory.createPaint(255, ThemePaints.shadowAlpha,
                                                           ThemePaints.outlineAlpha, ThemePaints.fillAlpha);

        ThemePaints.highlightPaint = PaintFactory.createPaint(255, 0, 200, 255);

        // These three fields come from packArgb rather than createPaint and hold packed ints, not
        // Paint objects.
        ThemePaints.lightColor = PaintFactory.packArgb(0, 255, 42);
        ThemePaints.midColor = PaintFactory.packArgb(255, 255, 37);
        ThemePaints.darkColor = PaintFactory.packArgb(255, 38, 63);
        ThemePaints.gridLinePaint = PaintFactory.createPaint(255, 138, 138,
                                                             138);
        ThemePaints.tickMarkPaint = PaintFactory.createPaint(255, 237, 237,
                                                             237);
        ThemePaints.whiteTextPaint = PaintFactory.createPaint(255, 80, 80, 80);

        ThemePaints.selectionFillPaint = PaintFactory.createPaint(255, 68, 68, 68);
        ThemePaints.selectionStrokePaint = PaintFactory.createPaint(255, 99, 169, 255);
        ThemePaints.focusRingPaint = PaintFactory.createPaint(255, 99, 169, 255);

        // This copies a reference, not the paint. disabledFillPaint and whiteTextPaint are the
        // same object, so a setter called through either one affects both.
        ThemePaints.disabledFillPaint = ThemePaints.whiteTextPaint;
        ThemePaints.disabledTextPaint = PaintFactory.createPaint(255, 251, 51, 51);

        ThemePaints.hoverFillPaint = PaintFactory.createPaint(255, 72, 7, 7);
        ThemePaints.hoverStrokePaint = PaintFactory.createPaint(255, 228, 160, 55);

        ThemePaints.pressedFillPaint = PaintFactory.createPaint(255, 77, 50, 10);

        ThemePaints.knobFillPaint = PaintFactory.createPaint(255, 29, 29, 29);
        ThemePaints.knobShadowPaint = PaintFactory.createPaint(255, 99, 169, 255);

        // The aliases here read fields assigned earlier in this method. Moving an alias above the
        // line that sets its source would copy whatever that field held before.
        ThemePaints.trackFillPaint = ThemePaints.gridLinePaint;
        ThemePaints.trackStrokePaint = PaintFactory.createPaint(255, 44, 43, 43);
        ThemePaints.meterFillPaint = PaintFactory.createPaint(255, 99, 169, 255);
        ThemePaints.meterStrokePaint = ThemePaints.tickMarkPaint;

        ThemePaints.knobPaint = PaintFactory.createPaint(255, 25, 42, 64);
        ThemePaints.valuePaint = PaintFactory.createPaint(255, 99, 169, 255);

        ThemePaints.soloPaint = ThemePaints.mutePaint = PaintFactory.createPaint(255, 99, 169, 255);
        ThemePaints.selectPaint = PaintFactory.createPaint(255, 29, 29, 29);
        // The return paint is the send color at reduced alpha.
        ThemePaints.sendPaint = ThemePaints.mutePaint;
        // The copy constructor is needed because sendPaint, mutePaint and soloPaint are one
        // object. Calling setAlpha(70) on it directly would dim all three. Only the copy is
        // changed, to an alpha of 70 out of 255.
        ThemePaints.returnPaint = new Paint(ThemePaints.mutePaint);
        ThemePaints.returnPaint.setAlpha(70);

        ThemePaints.knobHighlightPaint = PaintFactory.createPaint(255, 99, 169, 255);
        ThemePaints.knobStrokePaint = PaintFactory.createPaint(130, 49, 48, 48);

        ThemePaints.backdropPaint = PaintFactory.createPaint(255, 237, 237, 237);

        ThemePaints.infoPaint = PaintFactory.createPaint(255, 251, 51, 51);

        ThemePaints.accentPaint = PaintFactory.createPaint(255, 230, 251, 51);

        ThemePaints.shadowPaint = PaintFactory.createPaint(255, 99, 169, 255);
        ThemePaints.warningPaint = PaintFactory.createPaint(255, 21, 21, 21);
        ThemePaints.successPaint = PaintFactory.createPaint(255, 99, 255, 103);
        ThemePaints.dimPaint = PaintFactory.createPaint(255, 99, 255, 235);
        ThemePaints.glowPaint = PaintFactory.createPaint(255, 251, 51, 244);

        ThemePaints.pressedStrokePaint = ThemePaints.selectionStrokePaint;

        ThemePaints.errorPaint = ThemePaints.gridLinePaint;

        // Assignment runs right to left, so outerPaint, headerPaint, groupBackground and boxPaint
        // all end up referring to backgroundPaint.
        ThemePaints.boxPaint = ThemePaints.groupBackground = ThemePaints.headerPaint = ThemePaints.outerPaint = ThemePaints.backgroundPaint;
        // background refers to the labelTextPaint object, not to backgroundPaint.
        ThemePaints.background = ThemePaints.labelTextPaint;
        ThemePaints.meterBackgroundPaint = ThemePaints.trackFillPaint;
    }

    /**
     * ThemeBase.getInstance calls this after applyColors and stores the returned ViewFactoryImpl
     * in its settings field.
     */
    @Override
    protected ViewFactory createSettings()
    {
        return new ViewFactoryImpl();
    }

}
