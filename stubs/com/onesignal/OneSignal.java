// Stand-in for the OneSignal push SDK (not served by any registry): called members only.
package com.onesignal;

import android.content.Context;

/** Push setup with no push service behind it: nothing is registered and no message arrives. */
public class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface EmailUpdateHandler {
        void onSuccess();

        void onFailure(EmailUpdateError error);
    }

    public static class EmailUpdateError {
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setEmail(String email, String emailAuthHash, EmailUpdateHandler callback) {
    }
}
