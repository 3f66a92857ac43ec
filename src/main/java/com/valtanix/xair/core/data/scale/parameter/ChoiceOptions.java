/*
 * Holds shared option label arrays that ParamSpec choice slots take by reference, such as
 * ON_OFF_LABELS in MoodFilterEffect and MsCompressorEffect. The final modifier fixes each array
 * reference but not its elements.
 */
package com.valtanix.xair.core.data.scale.parameter;

public final class ChoiceOptions
{
    /**
     * Holds fourteen entries: seven plain divisions, then the same seven with an X suffix.
     */
    public static final String [] TIME_DIVISION_LABELS = new String[]
        { "1/4",      "1/3",      "3/8",      "1/2",      "2/3",
          "3/4",      "1",        "1/4X",     "1/3X",     "3/8X",
          "1/2X",     "2/3X",     "3/4X",     "1X"};
    
    public static final String [] DELAY_RATIO_LABELS = new String[]
        { "1/4",      "3/8",      "1/2",      "2/3",      "1",      
          "4/3",      "3/2",      "2",        "3"};
    
    public static final String [] ON_OFF_LABELS = new String[]
        {"Off", "On"};
    
    public static final String [] CHANNEL_MODE_LABELS = new String[]
        {"Mono", "Stereo"};
    
    public static final String [] EQ_BAND_LABELS = new String[]
        {"LO", "MID", "HI"};
}
