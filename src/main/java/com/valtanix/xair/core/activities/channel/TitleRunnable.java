package com.valtanix.xair.core.activities.channel;

/**
 * Runs on MixService.handler, because a preset load or a paste renames the channel on its own
 * thread and only the main thread may set the title.
 */
final class TitleRunnable implements Runnable {
    final ChannelPresetActivity page;
    private final String name;

    TitleRunnable(ChannelPresetActivity page, String name) {
        this.page = page;
        this.name = name;
    }

    @Override
    public final void run() {
        page.updateTitle(name);
    }
}
