package model;

/**
 * Stand-in for UpdateAppUtils' update settings: a forced update can't be dismissed.
 */
public class UpdateConfig {
    private boolean force;

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
