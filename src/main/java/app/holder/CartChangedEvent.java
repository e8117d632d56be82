package app.holder;

/**
 * Posted when goods are added to a cart, so the cart counts shown elsewhere reload. It carries no state.
 */
public class CartChangedEvent {
}
