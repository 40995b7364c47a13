/*
 * Runs the work chosen by action: 0 deletes this app instance's Firebase Cloud Messaging token and
 * prints any IOException, and every other value does nothing.
 */
package app.fragment.callbacks;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class TokenDeleteRunnable implements Runnable {

    public final int action;

    public TokenDeleteRunnable(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                try {
                    // lets the IOException catch below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    // deleteToken returns a Task and does not wait for the deletion to finish.
                    FirebaseMessaging.getInstance().deleteToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
