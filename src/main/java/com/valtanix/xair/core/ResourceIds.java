/*
 * Gives each named text entry a fixed int id through 159 public static final constants. Their
 * values run consecutively from 2131296256 to 2131296414. Each initializer is a constant
 * expression, so the ids can serve as switch case labels and be compared with ==. Values rise by
 * one in declaration order. Declaration order follows the character codes of the names, so an id's
 * value also fixes its place in that sorted order.
 */
package com.valtanix.xair.core;

// String resource ids.
public final class ResourceIds
{
    /**
     * Access holds the lowest value. Each later constant is exactly one more than the one declared
     * above it, so subtracting Access from any id gives its position in the list, counted from
     * zero.
     */
    public static final int Access = 2131296256;

    public static final int Active = 2131296257;

    public static final int Attack = 2131296258;

    public static final int AuxInRemap = 2131296259;

    public static final int Back = 2131296260;

    public static final int BlankChannel = 2131296261;

    public static final int Buttons = 2131296262;

    public static final int CanShowMeter = 2131296263;

    public static final int CancelButton = 2131296264;

    public static final int ChannelColor = 2131296265;

    public static final int ChannelNameValidChars = 2131296266;

    public static final int ChannelOrder = 2131296267;

    public static final int CheckBoxNoSync = 2131296268;

    public static final int ClearSolo = 2131296269;

    public static final int Config = 2131296270;

    public static final int Connect = 2131296271;

    public static final int ConnectButton = 2131296272;

    public static final int Connection = 2131296273;

    public static final int ConnectionLostMessage = 2131296274;

    public static final int ConsoleFound = 2131296275;

    public static final int ConsoleFoundTitle = 2131296276;

    public static final int ConsoleSetup = 2131296277;

    public static final int ContainsEmptyChannel = 2131296278;

    public static final int Copy = 2131296279;

    public static final int Cues = 2131296280;

    public static final int CustomButtons = 2131296281;

    public static final int CustomLayerA = 2131296282;

    public static final int CustomLayerB = 2131296283;

    public static final int CustomLayerC = 2131296284;

    public static final int DCA = 2131296285;

    /**
     * DCA1 to DCA8 take eight consecutive values, 2131296286 through 2131296293. For example, DCA1
     * + 3 gives 2131296289, which is DCA4. The bare DCA name sits just below them at 2131296285.
     */
    public static final int DCA1 = 2131296286;

    public static final int DCA2 = 2131296287;

    public static final int DCA3 = 2131296288;

    public static final int DCA4 = 2131296289;

    public static final int DCA5 = 2131296290;

    public static final int DCA6 = 2131296291;

    public static final int DCA7 = 2131296292;

    public static final int DCA8 = 2131296293;

    public static final int Delay = 2131296294;

    public static final int Delete = 2131296295;

    public static final int DescriptionPlaceholder = 2131296296;

    public static final int DetectConnectionLosses = 2131296297;

    public static final int DeveloperSettings = 2131296298;

    public static final int Drag = 2131296299;

    public static final int Dynamics = 2131296300;

    public static final int EQ = 2131296301;

    public static final int Edit = 2131296302;

    public static final int EffectNotImplemented = 2131296303;

    public static final int EffectRack1 = 2131296304;

    public static final int EffectRack2 = 2131296305;

    public static final int Effects = 2131296306;

    public static final int ErrorInvalidIP = 2131296307;

    public static final int FileExists = 2131296308;

    public static final int Fine = 2131296309;

    public static final int FlashingSendsOnFaderButton = 2131296310;

    public static final int Forward = 2131296311;

    public static final int GEQSwitch = 2131296312;

    public static final int Gain = 2131296313;

    public static final int GainSplit = 2131296314;

    public static final int Gate = 2131296315;

    public static final int Hold = 2131296316;

    public static final int HoldPhantomInfo = 2131296317;

    public static final int HoldToEdit = 2131296318;

    public static final int HoldToToggleInfo = 2131296319;

    /**
     * I1 to I6 are consecutive, from 2131296320 to 2131296325. ID follows at 2131296326 because
     * the digit '6' (0x36) sorts before the letter 'D' (0x44).
     */
    public static final int I1 = 2131296320;

    public static final int I2 = 2131296321;

    public static final int I3 = 2131296322;

    public static final int I4 = 2131296323;

    public static final int I5 = 2131296324;

    public static final int I6 = 2131296325;

    public static final int ID = 2131296326;

    public static final int IDCA = 2131296327;

    public static final int IODefaultHint = 2131296328;

    public static final int IOSDNotReady = 2131296329;

    public static final int IPAddress = 2131296330;

    public static final int Ignore = 2131296331;

    public static final int InputBlocks = 2131296332;

    /**
     * Inputs17_24 comes before Inputs1_8 because '7' (0x37) has a lower code than '_' (0x5F). So
     * 2131296333 is less than 2131296334, and these four ids do not rise in channel-range order.
     * Inputs25_32 is 2131296335 and Inputs9_16 is 2131296336.
     */
    public static final int Inputs17_24 = 2131296333;

    public static final int Inputs1_8 = 2131296334;

    public static final int Inputs25_32 = 2131296335;

    public static final int Inputs9_16 = 2131296336;

    public static final int Insert = 2131296337;

    public static final int InvalidName = 2131296338;

    public static final int Knee = 2131296339;

    public static final int LR = 2131296340;

    public static final int Layer = 2131296341;

    public static final int Licences = 2131296342;

    public static final int Link = 2131296343;

    public static final int Load = 2131296344;

    public static final int LockStagebox = 2131296345;

    public static final int Lowcut = 2131296346;

    public static final int Main = 2131296347;

    public static final int MaxChPerLayerLimit = 2131296348;

    public static final int Meters = 2131296349;

    public static final int MixAccess = 2131296350;

    public static final int Mono = 2131296351;

    public static final int Mute = 2131296352;

    public static final int MuteGroup = 2131296353;

    /**
     * MuteGroup1 to MuteGroup6 are consecutive, 2131296354 through 2131296359. The shorter
     * MuteGroup sits just before them at 2131296353. MuteGroups follows at 2131296360 because 's'
     * (0x73) sorts after every digit.
     */
    public static final int MuteGroup1 = 2131296354;

    public static final int MuteGroup2 = 2131296355;

    public static final int MuteGroup3 = 2131296356;

    public static final int MuteGroup4 = 2131296357;

    public static final int MuteGroup5 = 2131296358;

    public static final int MuteGroup6 = 2131296359;

    public static final int MuteGroups = 2131296360;

    public static final int MuteLock = 2131296361;

    public static final int NamePlaceholder = 2131296362;

    public static final int New = 2131296363;

    public static final int No = 2131296364;

    public static final int NoChannelsInLayer = 2131296365;

    public static final int NotAllImplemented = 2131296366;

    public static final int Offline = 2131296367;

    public static final int OfflineButton = 2131296368;

    public static final int P16 = 2131296369;

    public static final int Paste = 2131296370;

    public static final int Phantompower = 2131296371;

    public static final int Phase180 = 2131296372;

    public static final int Powermanagement = 2131296373;

    public static final int Powerwarning = 2131296374;

    public static final int Range = 2131296375;

    public static final int Ratio = 2131296376;

    public static final int Reconnect = 2131296377;

    public static final int Release = 2131296378;

    public static final int Reset = 2131296379;

    public static final int ResetBand = 2131296380;

    public static final int ResetEQ = 2131296381;

    public static final int RestoreDefault = 2131296382;

    public static final int Routing = 2131296383;

    public static final int Save = 2131296384;

    public static final int SceneSafes = 2131296385;

    public static final int Scenes = 2131296386;

    public static final int ScribbleStrip = 2131296387;

    public static final int SearchConsole = 2131296388;

    public static final int Searching = 2131296389;

    public static final int Sends = 2131296390;

    public static final int SendsOnFader = 2131296391;

    public static final int Setup = 2131296392;

    public static final int Show = 2131296393;

    public static final int ShowManual = 2131296394;

    public static final int ShowPan = 2131296395;

    public static final int ShowSoloButtons = 2131296396;

    public static final int SimpleExpert = 2131296397;

    public static final int Solo = 2131296398;

    public static final int Source = 2131296399;

    public static final int Thresh = 2131296400;

    /**
     * USB_IO follows USB because a name sorts after its own prefix. UserInterface comes next
     * because 'S' (0x53) sorts before 's' (0x73).
     */
    public static final int USB = 2131296401;

    public static final int USB_IO = 2131296402;

    public static final int UserInterface = 2131296403;

    public static final int VisibleChannelsPerLayer = 2131296404;

    public static final int Warning = 2131296405;

    public static final int WifiLock = 2131296406;

    /**
     * These four follow the same character-code order as the input ranges. XLROut13_16 is lowest
     * at 2131296407, then XLROut1_4, XLROut5_8 and XLROut9_12 at 2131296410.
     */
    public static final int XLROut13_16 = 2131296407;

    public static final int XLROut1_4 = 2131296408;

    public static final int XLROut5_8 = 2131296409;

    public static final int XLROut9_12 = 2131296410;

    public static final int Yes = 2131296411;

    /**
     * The names starting with a lowercase letter come after every capitalized one, since lowercase
     * codes are higher. That puts app_name at 2131296412, after Yes at 2131296411.
     */
    public static final int app_name = 2131296412;

    public static final int powersavingmode = 2131296413;

    /**
     * showRTA is last and highest at 2131296414, which is 158 above Access, so the list holds 159
     * ids.
     */
    public static final int showRTA = 2131296414;
}
