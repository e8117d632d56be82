package app.holder;

/**
 * Posted when a push says an order was verified in the shop, so open order screens reload. It carries no state.
 */
public class OrderVerifiedEvent {
}
