package app.holder;

/**
 * Carries no state or behaviour; only its type distinguishes it.
 */
public class EmptyMarkerB {
}
