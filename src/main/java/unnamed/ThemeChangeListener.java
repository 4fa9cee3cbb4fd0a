package unnamed;

/**
 * Holds an event target. (Its settings theme listener is ThemePreferenceChangeListener in
 * SettingsPreferenceListeners.kt.)
 */
public final class ThemeChangeListener implements ListenerDispatcher.Event {
    public final Object fragment;

    /**
     * eventInfo and time are ignored; only target is kept.
     */
    public ThemeChangeListener(EventRecorder.EventInfo eventInfo, Object target, long time) {
        this.fragment = target;
    }

    @Override
    public final void invoke(Object obj) {
        EventRecorder eventRecorder = (EventRecorder) obj;
        eventRecorder.getClass();
    }
}
