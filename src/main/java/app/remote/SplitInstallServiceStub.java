/*
 * Abstract base for a local split-install service, with an int constant set to zero.
 */
package app.remote;

public abstract class SplitInstallServiceStub extends RemoteStub implements SplitInstallService {
    public static final int INIT;

    static {
        INIT = 0;
    }

    protected SplitInstallServiceStub() {
        super(null);
    }
}
