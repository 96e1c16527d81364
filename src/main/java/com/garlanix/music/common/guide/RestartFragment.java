package com.garlanix.music.common.guide;

/** Set-up step while the box restarts onto the phone's network: waits for a speaker to show up. */
public class RestartFragment extends GuideVoiceRecogProgressFragment {

    public static RestartFragment newInstance() {
        return new RestartFragment();
    }

    @Override
    protected void send() {
        waitForBox();
    }
}
