package com;

/**
 * The point where an interstitial ad would show before a tool opens. The ads are a stand-in that
 * never serves one, so the tool opens at once.
 */
public class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Callback callback) {
        callback.onDispatch();
    }

    public interface Callback {
        void onDispatch();
    }
}
