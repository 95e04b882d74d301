/*
 * Names four distance bands a beacon reading can be sorted into, including Unknown.
 */
package app.core;

public enum BeaconDistance {
    Unknown,
    Immediate,
    Near,
    Far
}
