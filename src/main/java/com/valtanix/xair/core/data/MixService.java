/*
 * Foreground Android service that owns the connection to the mixing console and the in-memory mix
 * model, so both survive while activities come and go. onCreate builds the settings, UDP
 * transport, client session and saved state, posts an ongoing notification, and takes wake and
 * Wi-Fi locks according to the power mode. onStartCommand may call loadMix, which rebuilds every
 * part of the model for the chosen mixer, then opens the scene store and the show. onDestroy saves
 * state and releases what onCreate acquired. Other code reaches the service through the static
 * instance field or through the binder returned by onBind.
 */
package com.valtanix.xair.core.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.ac;
import android.support.v4.app.y;

import com.valtanix.xair.core.R;
import com.valtanix.xair.core.activities.StartActivity;
import com.valtanix.xair.core.data.binding.MeterLevel;
import com.valtanix.xair.core.data.binding.ValueNode;
import com.valtanix.xair.core.data.model.MixerBase;
import com.valtanix.xair.core.data.mixer.inputs12.profile.Inputs12Base;
import com.valtanix.xair.core.data.channel.layer.SceneStore;
import com.valtanix.xair.core.data.link.ParamLinker;
import com.valtanix.xair.core.data.mixer.inputs16.profile.MixBus16Base;
import com.valtanix.xair.core.data.persist.SceneStateCopier;
import com.valtanix.xair.core.data.persist.ShowFile;
import com.valtanix.xair.core.data.sync.MixClient;
import com.valtanix.xair.core.data.transport.SimpleUdpTransport;
import com.valtanix.xair.core.data.transport.Transport;
import com.valtanix.xair.core.data.wifi.WifiReceiver;
import com.valtanix.xair.core.data.poll.PollingThread;
import com.valtanix.xair.core.data.settings2.Settings;
import com.valtanix.xair.core.data.storage.FileStorage;
import com.valtanix.xair.core.theme.ThemeBase;

/**
 * This service runs in the background in order to keep data acquisition and
 * wifi connectivity human actions independent.
 */
public class MixService extends Service {
    /**
     * Set in onCreate and never cleared, so it still points at this service after onDestroy.
     */
    public static MixService instance;

    /**
     * Set once in the static block; it picks the support-library notification builder over
     * Notification.Builder.
     */
    public static boolean legacyNotification = false;

    /**
     * Set by onStartCommand and onDestroy, and read through isRunning().
     */
    private static boolean running = false;

    /**
     * Stays null when the power mode matches none of the three lock modes, which is why onDestroy
     * null-checks it.
     */
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    /**
     * Handed out by onBind so that bound clients can reach this service directly.
     */
    private final IBinder binder = new MixServiceBinder(this);

    public final MixBuses routing = new MixBuses();
    public final PollingThread worker = new PollingThread();
    /**
     * Shares the same MixBuses instance as routing, so a channel selection shows up in both.
     */
    public final SelectedChannel channelSelector = new SelectedChannel(routing);

    public MixerBase mix;
    public MixSettings settings;
    public SceneStateCopier showManager;
    public ShowFile show;
    public Settings mixState;
    public SceneStore sceneStore;
    public Transport console;
    public MixClient session;
    public WifiReceiver backgroundController;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static final Handler handler;

    static {
        // Notification.Builder.build() needs API 16 (JELLY_BEAN), so older devices take the
        // support-library path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            legacyNotification = true;
        }

        // A Handler made with no argument binds to the Looper of whichever thread first loads this
        // class.
        handler = new Handler();
    }

    @Override
    public void onCreate() {
        // Blocks startup until the debugger finishes attaching, but only when one is already
        // connecting.
        if (Debug.isDebuggerConnected()) {
            Debug.waitForDebugger();
        }

        // Published before anything else is built, so code that runs during the rest of onCreate
        // can already read instance.
        instance = this;
        showManager = new SceneStateCopier();
        settings = new MixSettings(this);
        settings.load();

        console = new SimpleUdpTransport();
        session = new MixClient(console);
        mixState = Settings.load();
        if (mixState == null) mixState = new Settings();
        // Runs for both saved and fresh settings, so access data is always read at startup.
        mixState.consoleConfig.loadAccess();

        // the intent to reopenthe app when the user clicks on the notification
        Intent notificationIntent = new Intent(this, StartActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent startReason =
           PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // Build the notification as an ongoing item
        Notification n;
        if (legacyNotification) {
            ac notificationBuilder = new ac(this);

            notificationBuilder.r.flags |= Notification.FLAG_ONGOING_EVENT;
            notificationBuilder.r.when = 0L;
            notificationBuilder.c = "Click to return to the app";
            notificationBuilder.d = startReason;

            // Add the icon
            notificationBuilder.r.icon = R.drawable.ic_notification;
            // Builds the notification from the builder fields set above, with the ongoing flag and
            // the click intent.
            n = y.a().a(notificationBuilder);
        } else {
            n = new Notification.Builder(this)
                    .setOngoing(true)
                    .setContentTitle(getText(R.string.app_name))
                    .setWhen(0)
                    .setContentText("Click to return to the app")
                    .setContentIntent(startReason)
                    .setSmallIcon(R.drawable.ic_notification)
                    .build();
        }

        // Runs before the lock setup, so the service is in the foreground even when the early
        // return below is taken.
        startForeground(183142, n);

        // create wakelock object which keeps the CPU awake
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Each power mode maps to one wake-lock level, and any other value skips both locks.
        if (settings.powerMode == PowerMode.BRIGHT) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "X18-Mix");
        } else if (settings.powerMode == PowerMode.DIM) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "X18-Mix");
        } else if (settings.powerMode == PowerMode.PARTIAL) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "X18-Mix");
        } else {
            wakeLock = null;
            // Leaves onCreate before the Wi-Fi lock and WifiReceiver are created, so those fields
            // stay null.
            return;
        }

        WifiManager wfm = (WifiManager) getSystemService(WIFI_SERVICE);
        // The high-performance Wi-Fi lock keeps the radio from dropping into power save while the
        // console is polled.
        wifiLock = wfm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "X18-Mix");
        wifiLock.acquire();

        wakeLock.acquire();

        backgroundController = new WifiReceiver(this);
        backgroundController.start(null);
        // Tries the network saved in settings; the stored default is -1.
        backgroundController.connectToNetwork(settings.networkLockId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system delivers when it restarts a sticky service, so the
        // service reports itself as not running.
        if (intent == null) {
            running = false;
        } else {
            boolean offline = intent.getBooleanExtra("offlineMode", false);

            if (offline) {
                int consoleId = intent.getIntExtra("console", 0);
                // -1 is the default when no mix was chosen, and loadMix treats it as full access.
                int mixId = intent.getIntExtra("mixID", -1);
                // The console index from the intent picks the mixer model from the theme's
                // palette.
                MixerBase selectedMix = ThemeBase.getInstance().createPalette().forIndex(consoleId);
                loadMix(selectedMix, mixId);
                session.flushPending();
            }
            running = true;
        }
        // Asks the system to recreate the service if it is killed, which leads to the null-intent
        // case above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;

        // Clearing the flag stops the worker loop, and the interrupt wakes it if it is blocked or
        // sleeping.
        worker.running = false;
        worker.thread.interrupt();

        //saving settings
        if (mixState != null && show != null && !mixState.consoleConfig.offlineMode) {
            // The show is written only when online and a show exists, and its name becomes the one
            // reopened next time.
            mixState.lastShow = show.showName;
            ShowFile.saveShow(show, mix);
        }

        // Always runs, because onCreate leaves mixState non-null.
        mixState.save();
        session.stop();

        if (wakeLock != null) {
            wakeLock.release();
        }

        if (wifiLock != null) {
            wifiLock.release();
        }

        if (backgroundController != null) {
            backgroundController.stop(false);
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true);
    }


    /**
     * Replaces the current mix model, loads the state stored for that mixer, and opens its scene
     * store and show; mixId -1 means no single-mix access.
     */
    public final void loadMix(MixerBase newMix, int mixId) {
        // Clears the session's nodes first, so nodes of the previous mix are not kept alongside
        // the new ones.
        session.nodes.clear();

        // Both profiles clamp any index of 6 or more down to 5, e.g. 8 becomes 5; -1 passes
        // through unchanged.
        if ((newMix instanceof MixBus16Base) && mixId >= 6) {
            mixId = 5;
        } else if ((newMix instanceof Inputs12Base) && mixId >= 6) {
            mixId = 5;
        }

        FileStorage.setSubfolder(newMix.getName());
        // settings.dson and access.dson are in this folder, so they can be read only now.
        Settings saved = Settings.load();
        // When the new folder has no saved settings, the current state is kept and only its access
        // data is reloaded from the new folder.
        if (saved != null) mixState = saved; else mixState.consoleConfig.loadAccess();
        mixState.consoleConfig.mixId = mixId;
        // A chosen mix forces offline mode, sets both banks to 3 and turns off auto layers, so
        // offline below is then true as well.
        if (mixId != -1) {
            mixState.consoleConfig.offlineMode = true;
            mixState.consoleConfig.selectedBankA = 3;
            mixState.consoleConfig.selectedBankB = 3;
            mixState.consoleConfig.autoLayers = false;
        }

        // initialize models and binders
        this.mix = newMix;
        boolean offline = this.mixState.consoleConfig.offlineMode;
        // The bundle comes first because later steps read bundle.settings.
        newMix.bundle = newMix.getBundle();
        newMix.scenes = newMix.getScenes();
        newMix.channels = newMix.getChannelsWhere(session, offline);
        newMix.parameters = newMix.getSourceParameters(session);
        newMix.headamps = newMix.getHeadamps(session);
        newMix.amixEnable = newMix.getAmixEnable(session);
        newMix.assign = newMix.getAssign();
        // The two output meters are created in both online and offline mode.
        newMix.outputLinks = new MeterLevel[2];
        newMix.outputLinks[0] = new MeterLevel();
        newMix.outputLinks[1] = new MeterLevel();
        if (!offline) {
            // the four mute groups of the console
            ValueNode[] muteGroups = new ValueNode[4];
            for (int i = 0; i < 4; i++) {
                // Addresses run from /config/mute/1 to /config/mute/4, and each node is queued
                // with the session.
                muteGroups[i] = new ValueNode("/config/mute/" + (i + 1), false);
                session.addPendingNode(muteGroups[i]);
            }
            newMix.muteGroups = muteGroups;
            newMix.rta = newMix.getRta(session);
            newMix.linkConfig = newMix.getLinkConfig(session);
            newMix.dynamics = newMix.getDynamics(session);
            newMix.gate = newMix.getGate(session);
            newMix.sendRouting = newMix.getSendRouting(session);
            newMix.mediaState = newMix.getMediaState(session);
            newMix.network = newMix.getNetwork(session);
            newMix.fxSlots = newMix.getFxSlots(session);
            // One Ultranet meter each; when p16Count is 0, four meters are still created.
            if (newMix.bundle.settings.p16Count > 0) {
                newMix.auxLinks = new MeterLevel[newMix.bundle.settings.p16Count];
            } else {
                newMix.auxLinks = new MeterLevel[4];
            }
            for (int i = 0; i < newMix.auxLinks.length; i++) {
                newMix.auxLinks[i] = new MeterLevel();
            }
            // One USB meter each; when usbOutputs is 0, inputLinks is not assigned and keeps its previous value.
            if (newMix.bundle.settings.usbOutputs > 0) {
                newMix.inputLinks = new MeterLevel[newMix.bundle.settings.usbOutputs];
                for (int i = 0; i < newMix.inputLinks.length; i++) {
                    newMix.inputLinks[i] = new MeterLevel();
                }
            }
            // Stereo links are built only while the transport is open.
            if (!session.transport.isClosed()) {
                // pair neighbouring channels into stereo links
                ParamLinker[] stereoLinks = new ParamLinker[newMix.parameters.length];
                int linkIndex = 0;
                // Pairs channel n with channel n+1; for example, a channelCount of 16 gives 8
                // linkers at indexes 0 to 7.
                for (int channel = 0; channel < newMix.bundle.settings.channelCount; channel += 2) {
                    ValueNode linkNode = newMix.getParameter(channel);
                    stereoLinks[linkIndex] = new ParamLinker(linkNode, newMix.channels[channel], newMix.channels[channel + 1]);
                    linkIndex++;
                }
                // Bus linkers go on from the same linkIndex, after the channel pairs.
                for (int channel = newMix.bundle.settings.busStart; channel < newMix.bundle.settings.busStart + newMix.bundle.settings.busCount; channel += 2) {
                    ValueNode linkNode = newMix.getParameter(channel);
                    stereoLinks[linkIndex] = new ParamLinker(linkNode, newMix.channels[channel], newMix.channels[channel + 1]);
                    linkIndex++;
                }
            }
        }

        sceneStore = new SceneStore(newMix);
        // After this, the store always holds a scene named "default"; clear() runs first so no
        // other scene is left in it.
        if (!sceneStore.hasScene("default")) {
            sceneStore.clear();
            sceneStore.createScene("default");
        }

        if (mixId != -1) {
            // Records the chosen mix in the scene store and locks it, with this service given as
            // the source of the change.
            sceneStore.mixId.update(Integer.valueOf(mixId), this);
            sceneStore.mixLocked.update(Boolean.valueOf(true), this);
        }

        // load the last show, or the default one
        show = ShowFile.loadShow(this, "".equals(mixState.lastShow) ? "MyShow" : mixState.lastShow, new ServiceCallbacks(this), true);
        // A missing show is built from the new mix and written straight away, so the next load
        // finds it; not from the offline subset, which has no linkConfig (onDestroy skips it too).
        if (show == null) { // if a show file doesn't exit, create default
            show = new ShowFile(newMix);
            if (!offline) ShowFile.saveShow(show, newMix);
        }
    }

    /**
     * Reports the flag set by onStartCommand, so it stays false until the service has received a
     * start command.
     */
    public static boolean isRunning() {
        return running;
    }
}
