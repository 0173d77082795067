package com.norbelia.total.bean

/** Events posted on the EventBus. */
class EventbusParam {
    /** The app language changed: screens recreate themselves. */
    class LanguageChanged
}
