package listener;

/**
 * Stand-in for UpdateAppUtils' button callback; true keeps the dialog open.
 */
public interface OnBtnClickListener {
    boolean onClick();
}
